/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat): the marker an activity implements to be
 * left out of automatic page tracing.
 */
package com.baidu.mobstat;

public interface IIgnoreAutoTrace {
}
