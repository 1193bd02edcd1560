package com.actelis.commontoversion;

public interface IVersionNetworkElement {
}
