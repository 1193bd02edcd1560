package com.actelis.upgrade.interfaces;

public interface IVersionUpgrader {
}
