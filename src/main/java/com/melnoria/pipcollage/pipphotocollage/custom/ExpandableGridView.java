package com.melnoria.pipcollage.pipphotocollage.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
  boolean expanded = false;

  public ExpandableGridView(Context context, AttributeSet paramAttributeSet) {
    super(context, paramAttributeSet);
  }

  public ExpandableGridView(Context context, AttributeSet paramAttributeSet, int paramInt) {
    super(context, paramAttributeSet, paramInt);
  }

  public boolean getExpanded() {
    return this.expanded;
  }

  @Override
  public void onMeasure(int paramInt1, int paramInt2) {
    if (getExpanded()) {
      // measure with a very large AT_MOST height so every row is laid out
      super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
      getLayoutParams().height = getMeasuredHeight();
      return;
    }
    super.onMeasure(paramInt1, paramInt2);
  }

  public void setExpanded(boolean paramBoolean) {
    this.expanded = paramBoolean;
  }
}
