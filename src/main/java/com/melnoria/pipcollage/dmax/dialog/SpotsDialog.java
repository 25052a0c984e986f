/*
 * A plain AlertDialog subclass whose only addition is a themed constructor.
 */
package com.melnoria.pipcollage.dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
    }
}
