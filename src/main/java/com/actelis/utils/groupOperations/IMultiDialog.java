package com.actelis.utils.groupOperations;

/**
 * A dialog whose edit can be applied to several network elements.
 */
public interface IMultiDialog {
}
