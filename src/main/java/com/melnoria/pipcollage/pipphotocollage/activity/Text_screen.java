/*
 * Lets the user edit a piece of text and pick a font and a color for it, with a preview TextView
 * that changes live, then hands the text, color and font path back to the activity that started
 * it. onCreate seeds both the preview and the edit field from CollageEditingActivity.textContent
 * and wires every listener. Font taps update fontPath and previousFont, and a confirmed color
 * updates chosenColor and the preview. The done button sets a result only after at least one font
 * tap; the close button finishes without setting one.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androappforyou.pipcollages.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.melnoria.pipcollage.pipphotocollage.adpter.FontAdapter;

public class Text_screen extends Activity {

    private EditText textField;
    private ImageView fontStyleButton,colorButton,doneButton, closeButton;
    /**
     * Asset path returned under "fonts". Each grid tap overwrites it, and done needs a prior tap,
     * so this starting value is only ever copied into previousFont and is never returned.
     */
    String fontPath ="fonts_01.TTF";
    /**
     * Stays null until the first font tap and then holds the path that was current before the
     * latest tap; done uses null here to mean no font was picked.
     */
    String previousFont ;
    /**
     * Starting color of the picker wheel, replaced when the user presses OK, so reopening the
     * dialog starts from the last confirmed color.
     */
    int chosenColor = Color.WHITE;
    int previewColor = Color.BLACK;

    /**
     * Called as the wheel selection moves while the dialog is open; it only records the value, and
     * the preview text changes only when OK is pressed.
     */
    class ColorSelectedListener implements OnColorSelectedListener {

        @Override
        public void onColorSelected(int color) {
            previewColor = color;
        }
    }

    /**
     * Cancel leaves chosenColor and the preview's text color as they were.
     */
    class ColorCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        final TextView previewText = (TextView) findViewById(R.id.edited_text);
        // String concatenation turns the static textContent into text; the edit field gets the
        // same value below, so editing starts from the current caption.
        previewText.setText("" + CollageEditingActivity.textContent);
        textField = (EditText) findViewById(R.id.text_h);
        textField.setText("" + CollageEditingActivity.textContent);

        fontStyleButton = (ImageView) findViewById(R.id.font_style);
        colorButton = (ImageView) findViewById(R.id.color_p);
        doneButton=(ImageView) findViewById(R.id.done);
        closeButton=(ImageView) findViewById(R.id.close);

        final GridView fontgrid = (GridView) findViewById(R.id.fontstyle);
        // The font grid starts hidden and is shown by the font button; no shown code hides it
        // again.
        fontgrid.setVisibility(View.GONE);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontgrid.setVisibility(View.VISIBLE);
            }
        });
        fontgrid.setAdapter(new FontAdapter(this));
        fontgrid.setOnItemClickListener(new ItemIdClickListener());
        fontgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Recording the old path before replacing it is what makes previousFont non-null
                // and unlocks the done button.
                previousFont = fontPath;
                // Positions 0 to 26 map to font assets in grid order, and each case sets both the
                // preview typeface and fontPath so the returned path matches what is shown. The
                // file numbers skip some values, so position 3 loads fonts/f5.ttf and position 21
                // loads fonts/f24.TTF; the mixed .ttf, .TTF and .otf endings must match the asset
                // names exactly.
                switch (position) {
                    case 0:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
                        fontPath="fonts/f1.ttf";
                        break;
                    case 1:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f2.ttf"));
                        fontPath="fonts/f2.ttf";
                        break;
                    case 2:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f3.TTF"));
                        fontPath="fonts/f3.TTF";
                        break;
                    case 3:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f5.ttf"));
                        fontPath="fonts/f5.ttf";
                        break;
                    case 4:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f6.ttf"));
                        fontPath="fonts/f6.ttf";
                        break;
                    case 5:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f7.ttf"));
                        fontPath="fonts/f7.ttf";
                        break;
                    case 6:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f8.ttf"));
                        fontPath="fonts/f8.ttf";
                        break;
                    case 7:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f9.TTF"));
                        fontPath="fonts/f9.TTF";
                        break;
                    case 8:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f10.TTF"));
                        fontPath="fonts/f10.TTF";
                        break;
                    case 9:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f11.ttf"));
                        fontPath="fonts/f11.ttf";
                        break;
                    case 10:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f12.TTF"));
                        fontPath="fonts/f12.TTF";
                        break;
                    case 11:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f13.TTF"));
                        fontPath="fonts/f13.TTF";
                        break;
                    case 12:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f14.ttf"));
                        fontPath="fonts/f14.ttf";
                        break;
                    case 13:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f15.TTF"));
                        fontPath="fonts/f15.TTF";
                        break;
                    case 14:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f16.ttf"));
                        fontPath="fonts/f16.ttf";
                        break;
                    case 15:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f17.TTF"));
                        fontPath="fonts/f17.TTF";
                        break;
                    case 16:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f18.TTF"));
                        fontPath="fonts/f18.TTF";
                        break;
                    case 17:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f19.TTF"));
                        fontPath="fonts/f19.TTF";
                        break;
                    case 18:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f20.otf"));
                        fontPath="fonts/f20.otf";
                        break;
                    case 19:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f21.ttf"));
                        fontPath="fonts/f21.ttf";
                        break;
                    case 20:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f22.TTF"));
                        fontPath="fonts/f22.TTF";
                        break;
                    case 21:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f24.TTF"));
                        fontPath="fonts/f24.TTF";
                        break;
                    case 22:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f25.ttf"));
                        fontPath="fonts/f25.ttf";
                        break;
                    case 23:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f26.TTF"));
                        fontPath="fonts/f26.TTF";
                        break;
                    case 24:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f27.TTF"));
                        fontPath="fonts/f27.TTF";
                        break;
                    case 25:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f28.TTF"));
                        fontPath="fonts/f28.TTF";
                        break;
                    case 26:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f29.TTF"));
                        fontPath="fonts/f29.TTF";
                        break;
                    // Any position above 26 falls back to the first font, fonts/f1.ttf.
                    default:
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f1.ttf"));
                        fontPath="fonts/f1.ttf";

                }
            }
        });

        // Registered after the edit field is seeded, so the initial setText does not fire it.
        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole field after every edit; clearing the field clears the preview
                // too.
                previewText.setText(textField.getText());
            }
        });


        // Opens a flower-style color wheel seeded with chosenColor, with OK and cancel handlers
        // defined below and in the outer class.
        colorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // let the user pick a color
                ColorPickerDialogBuilder
                        .with(Text_screen.this)
                        .setTitle("Choose color")
                        .initialColor(chosenColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new ColorSelectedListener())
                        .setPositiveButton("ok", new ColorOkListener())
                        .setNegativeButton("cancel", new ColorCancelListener())
                        .build()
                        .show();
            }

            // Receives the color the dialog reports on OK; applyColor both stores it for the next
            // opening of the dialog and tints the preview, which done later reads back.
            class ColorOkListener implements ColorPickerClickListener {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    applyColor(selectedColor);
                }

                private void applyColor(int color) {
                    chosenColor = color;
                    previewText.setTextColor(color);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No font tap yet, so the user gets a toast and the screen stays open.
                if(previousFont==null){
                    Toast.makeText(Text_screen.this, "please select Text ",
                            Toast.LENGTH_LONG).show();
                }else {
                    // Reuses the launching intent as the result, so its existing extras travel
                    // back along with the new ones.
                    Intent in = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("pass", previewText.getText().toString());
                    // The color is read from the preview, so if OK was never pressed this is the
                    // layout's own text color, not chosenColor.
                    bundle.putInt("color", previewText.getCurrentTextColor());
                    bundle.putString("fonts", fontPath);
                    in.putExtras(bundle);
                    setResult(RESULT_OK, in);
                    finish();
                }
            }
        });

        closeButton.setOnClickListener(new CloseClickListener());

    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result and none
     * of the edits.
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
     }
}

    class ItemIdClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent();
            intent.putExtra("id",position);
            startActivity(intent);
        }
    }
}
