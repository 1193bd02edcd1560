package com.actelis.upgrade.interfaces;

public interface IUpgradeAgent {
}
