package com.actelis.utils.groupOperations;

public interface IMultiAction {
}
