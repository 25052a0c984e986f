/*
 * A GridView that, while its expanded flag is set, measures itself tall enough to show every row
 * and stores that height in its layout params; when the flag is clear it measures normally.
 */
package com.melnoria.pipcollage.pipphotocollage.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
  boolean expanded = false;

  public ExpandableGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExpandableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public boolean getExpanded() {
    return this.expanded;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getExpanded()) {
      // measure with a very large AT_MOST height so every row is laid out
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
      // Layout params must already exist here, or getLayoutParams() returns null and this line
      // throws.
      getLayoutParams().height = getMeasuredHeight();
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Only stores the flag; the new height appears at the next measure pass.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }
}
