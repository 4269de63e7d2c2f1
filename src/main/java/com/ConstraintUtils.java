/*
 * Helpers for the constraint solver. resolveAnchor places a widget in a WidgetGroup for one axis
 * (side 0 uses horizontalGroup, otherwise verticalGroup). It then passes the same list and group
 * to findDependents on each of the widget's anchors, so grouping spreads from one widget to
 * everything joined to it. anchorList collects the groups found so far and is changed in place:
 * groups are appended, and a merged-away group is removed. isFixedOrWrapContent is a separate test
 * on two dimension modes.
 */
package com;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.HelperWidget;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;

public final class ConstraintUtils {
    public static WidgetGroup resolveAnchor(ConstraintWidget widget, int side, ArrayList<WidgetGroup> anchorList, WidgetGroup anchor) {
        int anchorId;
        if (side == 0) {
            anchorId = widget.horizontalGroup;
        } else {
            anchorId = widget.verticalGroup;
        }

        boolean hasAnchorId = (anchorId != -1);
        boolean anchorIdMatches = (anchor != null && anchorId == anchor.getId());
        // The widget already has a group id that differs from the passed group. The list is
        // searched for that id; if found, moveTo is called on the passed group, the passed group
        // is dropped from the list, and the found group replaces it. If no listed group has the
        // id, anchor stays as passed.
        if (hasAnchorId && !anchorIdMatches) {
            int i = 0;
            while (i < anchorList.size()) {
                final WidgetGroup tmp = anchorList.get(i);
                if (tmp.getId() == anchorId) {
                    if (anchor != null) {
                        anchor.moveTo(side, tmp);
                        anchorList.remove(anchor);
                    }
                    anchor = tmp;
                    break;
                } else {
                    ++i;
                }
            }
        } else {
            // The widget already belongs to the passed group, so it returns early. This is what
            // stops the walk when findDependents reaches a widget it has already grouped.
            if (anchorId != -1) {
                return anchor;
            }
        }

        // With no group yet, a helper widget takes the listed group of the first of its widgets
        // that has an id on this axis. Otherwise a new group is created. In both cases the result
        // is appended to anchorList.
        if (anchor == null) {
            // Look for a group already set on one of the helper's widgets
            if (widget instanceof HelperWidget) {
                HelperWidget container = (HelperWidget) widget;
                int k = 0;
                while (true) {
                    // This is reset on each pass so that a loop that runs out of widgets ends with
                    // -1 and skips the list lookup.
                    anchorId = -1;
                    if (k >= container.mWidgetsCount) {
                        break;
                    }

                    final ConstraintWidget helperWidget = container.mWidgets[k];
                    if (side == 0) {
                        anchorId = helperWidget.horizontalGroup;
                        if (anchorId != -1) {
                            break;
                        }
                    }
                    if (side == 1) {
                        anchorId = helperWidget.verticalGroup;
                        if (anchorId != -1) {
                            break;
                        }
                    }
                    ++k;
                }

                if (anchorId != -1) {
                    for (int j = 0; j < anchorList.size(); ++j) {
                        WidgetGroup tmp = anchorList.get(j);
                        if (tmp.getId() == anchorId) {
                            anchor = tmp;
                            break;
                        }
                    }
                }
            }

            // If there is not such group yet, create a new one
            if (anchor == null) {
                anchor = new WidgetGroup(side);
            }

            anchorList.add(anchor);
        }

        // The widget's id and anchors are updated only when add reports true; otherwise the group
        // comes back unchanged.
        if (anchor.add(widget)) {
            if (widget instanceof Guideline) {
                Guideline helper = (Guideline) widget;
                // A guideline also spreads through its own anchor on the axis opposite its
                // orientation: orientation 0 walks side 1, and any other orientation walks side 0.
                helper.getAnchor().findDependents(helper.getOrientation() == 0 ? 1 : 0, anchorList, anchor);
            }

            if (side == 0) {
                // The id is set before neighbours are walked, so a chain that leads back to this
                // widget hits the early return above instead of recursing again.
                widget.horizontalGroup = anchor.getId();

                widget.mLeft.findDependents(side, anchorList, anchor);
                widget.mRight.findDependents(side, anchorList, anchor);
            } else {
                widget.verticalGroup = anchor.getId();

                widget.mTop.findDependents(side, anchorList, anchor);
                widget.mBaseline.findDependents(side, anchorList, anchor);
                widget.mBottom.findDependents(side, anchorList, anchor);
            }

            // Horizontal walks left and right, vertical walks top, baseline and bottom, and both
            // then walk the centre anchor.
            widget.mCenter.findDependents(side, anchorList, anchor);
        }

        return anchor;
    }

    public static boolean isFixedOrWrapContent(final int heightMeasureSpec, final int widthMeasureSpec, final int heightMode, final int widthMode) {
        // The result is true if either dimension qualifies: a mode of 1 or 2, or mode 4 with its
        // paired spec not equal to 2. For example, heightMode 4 with heightMeasureSpec 2 and
        // widthMode 3 gives false, while widthMode 1 alone gives true.
        final boolean isWrapContent =
                (heightMode == 1 || heightMode == 2 || (heightMode == 4 && heightMeasureSpec != 2));
        final boolean isFixed =
                (widthMode == 1 || widthMode == 2 || (widthMode == 4 && widthMeasureSpec != 2));
        return isWrapContent || isFixed;
    }
}
