// Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan.autosize.internal), not served here: the marker an activity
// implements to opt out of screen-size adaptation; nothing adapts sizes here, so it carries no members.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
