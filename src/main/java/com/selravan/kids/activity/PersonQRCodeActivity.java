/*
 * Shows a QR code built from the "qrcode" intent extra and, when the "isowner" extra is 1, asks
 * the server for the terminal's user list. initView reads the terminal id, name, owner flag and
 * imei from the intent, wires the cancel button and back icon, and renders the code with
 * createQrBitmap. deleteTerminal and showAdminDialog are package-visible and send their work
 * through the same callback instance. showAdminDialog turns memberPhones into contact names before
 * listing them.
 */
package com.selravan.kids.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.ApiClient;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.net.DeleteTerminalParams;
import com.selravan.kids.extra.net.GetUserTerminalListParams;
import com.selravan.kids.view.WaitDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

public class PersonQRCodeActivity extends BaseActivity implements View.OnClickListener {
	TextView titleView;
	ImageView backImage;
    ImageView qrCodeImage;
    int isOwner;
    String terminalName;
    String terminalId;
    String imei;
    /**
     * One callback instance serves both the user list request and deleteTerminal, so every
     * response from this screen arrives at the same object.
     */
    NetCallback callback = new PersonQRCodeCallback(this);
    WaitDialog waitDialog;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personqrcode);

        initView();
        // Tapping outside the wait dialog does not dismiss it.
        waitDialog = new WaitDialog(this, R.style.wait_dialog);
        waitDialog.setCanceledOnTouchOutside(false);
	}

    private void initView() {
        terminalId = getIntent().getStringExtra("terminalId");
        terminalName = getIntent().getStringExtra("terminalName");
        // Defaults to 0 when the extra is absent, and 0 skips the user list request below.
        isOwner = getIntent().getIntExtra("isowner", 0);
        imei = getIntent().getStringExtra("imei");

        View confirmButton = findViewById(R.id.cancelAttention_button);
        confirmButton.setOnClickListener(new CancelAttentionClickListener(this));
        backImage = (ImageView) findViewById(R.id.title_bar_left_iv);
        backImage.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_bar_name);
        titleView.setText("我的二维码");

        qrCodeImage = (ImageView) findViewById(R.id.person2dCodeImage);
        try {
            // When encoding fails, createQrBitmap throws WriterException. That case is only
            // logged, and the image view gets no background.
            Bundle extras = getIntent().getExtras();
            qrCodeImage.setBackgroundDrawable(new BitmapDrawable(createQrBitmap(extras.getString("qrcode"))));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if (isOwner == 1) {
            ApiClient.request(callback, new GetUserTerminalListParams(AppState.userKey, AppState.userId, terminalId),
                    this);
        }
    }

    // Replaces each phone number with the matching contact name, if any
    private List<String> resolveContactNames(List<String> phones) {
        // The output keeps the input's order and length. Each position holds either the first
        // matching contact's display name or, when nothing matches or the query returns null, the
        // phone string unchanged.
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < phones.size(); i++) {
            // The number is URL-encoded before it is appended, so characters such as '+' or spaces
            // stay inside one path segment.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phones.get(i)));

            Cursor cursor = getContentResolver().query(uri, new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                l.add(cursor.getString(0));
            } else {
                l.add(phones.get(i));
            }
            // The cursor is closed on both the match and no-match paths, once per phone.
            if (cursor != null) {
                cursor.close();
            }
        }
        return l;
    }

    /**
     * Encodes content as a QR matrix at a requested 300 by 300, then copies it into an ARGB bitmap
     * sized to the matrix's actual width and height.
     */
    public Bitmap createQrBitmap(String content) throws WriterException {
        // 生成二维码
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 300,
                300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        // Java zero-fills the array, so each pixel not set below stays 0x00000000, which is fully
        // transparent. Only the dark modules become opaque black.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // The index is row-major: with width 300, module (x=5, y=2) lands at 2*300+5 =
                    // 605.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixel array has no row padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    List<String> memberPhones;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    final void deleteTerminal() {
        ApiClient.request(callback, new DeleteTerminalParams(AppState.userKey, AppState.userId, terminalId), this);
    }

    final void showAdminDialog() {
        // memberPhones must be non-null here, since resolveContactNames iterates it. The names
        // come back in the same order as the phones.
        List<String> resolveContactNames = resolveContactNames(memberPhones);
        Dialog dialog = new Dialog(this, R.style.list_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View parent = inflater.inflate(R.layout.dialog_list, null);
        dialog.setContentView(parent);
        Window window = dialog.getWindow();
        // The window background is transparent, so only the inflated layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView listview = (ListView) parent.findViewById(R.id.dialog_listview);
        listview.setAdapter(new AdminListAdapter(this, resolveContactNames));
        // Both the item listener and the dismiss button receive the dialog instance so they can
        // act on it.
        listview.setOnItemClickListener(new AdminItemClickListener(this, dialog));

        Button dismiss = (Button) parent.findViewById(R.id.dialog_dismiss);
        dismiss.setOnClickListener(new DialogDismissClickListener(this, dialog));

        TextView title = (TextView) parent.findViewById(R.id.dialog_title);
        title.setText("请指定新的管理员");
        dialog.show();
    }
}
