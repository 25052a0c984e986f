/*
 * Shows one saved photo full screen, with back, home, share and delete actions. The caller passes
 * an array of file paths and an index in the intent. onCreate decodes that file into the static
 * bitmap and displays it, and every later action reads the same path through filePaths[position].
 * Delete asks for Yes/No confirmation before removing the file and closing the screen. Share sends
 * the file through a chooser, and home restarts MainActivity in a cleared task.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.MainActivity;

import java.io.File;

public class FullScreenViewActivity extends Activity implements View.OnClickListener {
    /**
     * Because the field is static, one bitmap is shared by all instances and is replaced each time
     * onCreate decodes a photo.
     */
    public static Bitmap bitmap;
    private ImageView deleteButton;
    private ImageView homeButton;
    private ImageView imageView;
    private String[] filePaths;
    private int position;
    private ImageView shareButton;

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            FullScreenViewActivity.this.finish();
        }
    }

    /**
     * The delete button click builds a confirmation dialog, and both of its buttons report to
     * DeleteDialogListener.
     */
    class DeleteClickListener implements View.OnClickListener {

        class DeleteDialogListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button acts: the negative button matches nothing but the empty
                // default, and the dialog simply closes.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        File file = new File(FullScreenViewActivity.this.filePaths[FullScreenViewActivity.this.position]);
                        // A file that no longer exists counts as deleted, so the screen still
                        // closes; only a failed delete of an existing file keeps the screen open
                        // and shows a toast.
                        if (file.exists() && !file.delete()) {
                            Toast.makeText(FullScreenViewActivity.this, "Photo not deleted", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FullScreenViewActivity.this.finish();
                    default:
                }
            }
        }

        class ConfirmDeleteClickListener implements View.OnClickListener {
            public void onClick(View v) {
                DeleteDialogListener dialogListener = new DeleteDialogListener();
                AlertDialog.Builder builder = new AlertDialog.Builder(FullScreenViewActivity.this);
                builder.setMessage("Delete this Photo?").setPositiveButton("Yes", dialogListener).setNegativeButton("No", dialogListener).show();
            }
        }

        /**
         * A new ConfirmDeleteClickListener is created on every tap, so each tap shows a new
         * dialog.
         */
        public void onClick(View v) {
            new ConfirmDeleteClickListener().onClick(v);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_viewimg);
        setupBackButton();
        this.imageView = (ImageView) findViewById(R.id.iv_image);
        this.homeButton = (ImageView) findViewById(R.id.home);
        this.homeButton.setOnClickListener(this);
        this.deleteButton = (ImageView) findViewById(R.id.btnDelete);
        this.deleteButton.setOnClickListener(new DeleteClickListener());
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.shareButton.setOnClickListener(this);
        Intent intent = getIntent();
        // Both the "position" and "filepath" extras are required; position has to be a valid index
        // into the path array, because every later action reuses it.
        this.position = intent.getExtras().getInt("position");
        this.filePaths = intent.getStringArrayExtra("filepath");
        // decodeFile returns null for a file it cannot decode, and that leaves the image view
        // empty.
        bitmap = BitmapFactory.decodeFile(this.filePaths[this.position]);
        this.imageView.setImageBitmap(bitmap);
    }

    public void setupBackButton() {
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new BackClickListener());
    }

    public void onBackPressed() {
        finish();
    }

    public void onClick(View v) {
        // The share intent is built before the switch for use by the share branch; it carries the
        // current file as a file URI in EXTRA_STREAM, and the home branch ignores it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.filePaths[this.position])));
        switch (v.getId()) {
            case R.id.home:
                Intent homeIntent = new Intent(this, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK clears every activity in the task before
                // MainActivity starts, and the intent also carries a ToHome extra set to true.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.share:
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            default:
        }
    }
}
