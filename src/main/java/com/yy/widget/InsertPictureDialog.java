package com.yy.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yy.R;
import com.yy.ui.BaseClipImageActivity;
import com.yy.util.AppLogger;
import com.yy.util.file.FileUtil;
import com.yy.util.image.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture: "拍照" takes one with the camera, "从相册选择" picks one from the gallery.
 * With crop on, the picture then goes through the square crop screen (BaseClipImageActivity).
 * The result is saved as a file in the app's folder and handed to the listener with a bitmap of
 * it; "取消" (or back) calls the cancel listener. The dialog stays added (hidden) while the
 * camera or gallery is open, so their results come back to it.
 * <p>
 * Show it with {@link #newInstance} and {@link #show(FragmentManager, String)}.
 */
public class InsertPictureDialog extends DialogFragment implements View.OnClickListener {

	public interface OnAddImageFinishListener {
		void onAddImageFinish(String path, Bitmap bitmap);
	}

	public interface CancelListener {
		void onCancel();
	}

	private static final int REQUEST_CAMERA = 0x5101;
	private static final int REQUEST_ALBUM = 0x5102;
	private static final int REQUEST_CROP = 0x5103;

	private static final int CROP_SIZE = 330;
	private static final int BITMAP_SIZE = 480;

	private static final String KEY_LAYOUT = "layoutRes";
	private static final String KEY_HINT = "hint";
	private static final String KEY_CROP = "crop";

	private OnAddImageFinishListener addImageListener;
	private CancelListener cancelListener;
	private String cropOutputPath;

	/**
	 * @param layoutRes the dialog's layout (0 for the default one); it holds the views
	 *                  insert_picture_camera, insert_picture_album, insert_picture_cancel and,
	 *                  optionally, insert_picture_hint
	 * @param hint      text shown in insert_picture_hint; null for none
	 * @param crop      whether the picture goes through the square crop screen
	 */
	public static InsertPictureDialog newInstance(int layoutRes, String hint, boolean crop,
			OnAddImageFinishListener listener, CancelListener cancelListener) {
		InsertPictureDialog dialog = new InsertPictureDialog();
		Bundle args = new Bundle();
		args.putInt(KEY_LAYOUT, layoutRes);
		args.putString(KEY_HINT, hint);
		args.putBoolean(KEY_CROP, crop);
		dialog.setArguments(args);
		dialog.addImageListener = listener;
		dialog.cancelListener = cancelListener;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		int layoutRes = getArguments() != null ? getArguments().getInt(KEY_LAYOUT) : 0;
		View view = inflater.inflate(layoutRes != 0 ? layoutRes : R.layout.insert_picture_dialog, container, false);
		view.findViewById(R.id.insert_picture_camera).setOnClickListener(this);
		view.findViewById(R.id.insert_picture_album).setOnClickListener(this);
		view.findViewById(R.id.insert_picture_cancel).setOnClickListener(this);
		TextView hintView = (TextView) view.findViewById(R.id.insert_picture_hint);
		String hint = getArguments() != null ? getArguments().getString(KEY_HINT) : null;
		if (hintView != null) {
			if (TextUtils.isEmpty(hint)) {
				hintView.setVisibility(View.GONE);
			} else {
				hintView.setText(hint);
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.insert_picture_camera) {
			startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else if (id == R.id.insert_picture_album) {
			startPicker(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
		} else if (id == R.id.insert_picture_cancel) {
			cancel();
		}
	}

	@Override
	public void onCancel(android.content.DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
	}

	private void cancel() {
		dismissAllowingStateLoss();
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
	}

	private void startPicker(Intent intent, int requestCode) {
		try {
			if (getDialog() != null) {
				getDialog().hide();
			}
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			AppLogger.error("InsertPictureDialog: " + e.getMessage());
			cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			cancel();
			return;
		}
		String path = null;
		if (requestCode == REQUEST_CAMERA) {
			Bitmap photo = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
			if (photo != null) {
				path = newImageFile("camera").getAbsolutePath();
				if (!BitmapUtil.saveBitmap(photo, path)) {
					path = null;
				}
			}
		} else if (requestCode == REQUEST_ALBUM) {
			path = data != null ? copyToFile(data.getData()) : null;
		} else if (requestCode == REQUEST_CROP) {
			finish(cropOutputPath);
			return;
		}
		if (path == null) {
			cancel();
			return;
		}
		boolean crop = getArguments() != null && getArguments().getBoolean(KEY_CROP);
		if (crop) {
			cropOutputPath = newImageFile("crop").getAbsolutePath();
			Intent intent = new Intent(getActivity(), BaseClipImageActivity.class);
			intent.putExtra("imagePath", Uri.fromFile(new File(path)));
			intent.putExtra("imageOutput", Uri.fromFile(new File(cropOutputPath)));
			intent.putExtra("outputX", CROP_SIZE);
			intent.putExtra("outputY", CROP_SIZE);
			startActivityForResult(intent, REQUEST_CROP);
		} else {
			finish(path);
		}
	}

	private void finish(String path) {
		if (path == null || !new File(path).exists()) {
			cancel();
			return;
		}
		dismissAllowingStateLoss();
		if (addImageListener != null) {
			addImageListener.onAddImageFinish(path, BitmapUtil.decodeSampledBitmap(path, BITMAP_SIZE, BITMAP_SIZE));
		}
	}

	private File newImageFile(String prefix) {
		File dir = new File(FileUtil.getAppDir(getActivity()), "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * The picked picture as a file of the app: a file path is used as it is, other content is
	 * copied.
	 */
	private String copyToFile(Uri uri) {
		if (uri == null) {
			return null;
		}
		String path = BitmapUtil.getPathFromUri(uri, getActivity());
		if (path != null && new File(path).exists()) {
			return path;
		}
		File file = newImageFile("album");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getActivity().getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			AppLogger.error("InsertPictureDialog copy: " + e.getMessage());
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception ignored) {
			}
		}
	}
}
