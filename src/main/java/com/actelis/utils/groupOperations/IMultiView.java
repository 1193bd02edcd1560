package com.actelis.utils.groupOperations;

/**
 * A view from which group operations on several network elements may be started.
 */
public interface IMultiView {
}
