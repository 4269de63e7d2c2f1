package com;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stores a progress value and reads useOnShow and useOnHide from XML attributes. The transition
 * callbacks do nothing.
 */
public final class ProgressHelper extends ConstraintHelper implements MotionHost.TransitionListener {
    public boolean useOnShow;
    public boolean useOnHide;
    public float progress;
    public View[] views;

    public void setProgress(float progress) {
        this.progress = progress;
        // When mCount is above 0, the referenced views are looked up by their ids.
        int count = this.mCount;
        int i = 0;
        if (count > 0) {
            // The parent must be a ConstraintLayout on this path or the cast throws. The other
            // path accepts any ViewGroup.
            final ConstraintLayout constraintLayout = (ConstraintLayout) this.getParent();
            views = getViews(constraintLayout);
            // The referenced views are only visited, nothing is changed on them
            for (; i < this.mCount; ++i) {
                View view = views[i];
            }
        } else {
            // With mCount at 0 or below, the parent's children are walked and nothing is set on them.
            final ViewGroup viewGroup = (ViewGroup) this.getParent();
            int childCount = viewGroup.getChildCount();
            for (; i < childCount; ++i) {
                boolean isHelper = viewGroup.getChildAt(i) instanceof ProgressHelper;
            }
        }
    }

    @Override
    public final void onTransitionStarted() {
    }

    @Override
    public final void onTransitionChange() {
    }

    @Override
    public final void onTransitionCompleted() {
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected final void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, androidx.constraintlayout.widget.R.styleable.MotionHelper);
            final int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; ++i) {
                final int index = typedArray.getIndex(i);
                // Index 1 sets useOnShow, index 0 sets useOnHide, and other indices are ignored.
                // The current field value is the default.
                if (index == 1) {
                    this.useOnShow = typedArray.getBoolean(index, this.useOnShow);
                } else {
                    if (index != 0) {
                        continue;
                    }
                    this.useOnHide = typedArray.getBoolean(index, this.useOnHide);
                }
            }
            // The TypedArray must not be read after recycle.
            typedArray.recycle();
        }
    }

    /**
     * The constructor that a layout inflates it with; the attributes give useOnShow and useOnHide.
     */
    public ProgressHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Passes null to the superclass constructor.
     */
    protected ProgressHelper() {
        super(null);
    }
}
