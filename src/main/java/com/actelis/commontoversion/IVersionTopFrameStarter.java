package com.actelis.commontoversion;

public interface IVersionTopFrameStarter {
}
