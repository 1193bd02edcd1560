package com.actelis.metalight;

public interface IExteranlClock {
}
