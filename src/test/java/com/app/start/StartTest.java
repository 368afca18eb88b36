package com.app.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.AppTest;
import com.app.R;
import com.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app started from its launcher with no saved account shows the login screen. This is also the README's start
 * command: it prints the texts of the first screen and writes a picture of it to target/first-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

	@Test
	public void launcherWithoutSavedAccountShowsLogin() throws Exception {
		launch();
		Activity login = next(LoginActivity.class);
		View root = login.getWindow().getDecorView();
		String texts = texts(root);
		System.out.println("First screen: " + login.getClass().getSimpleName() + "\n" + texts);
		assertTrue(view(login, R.id.input_account).isShown());
		assertTrue(view(login, R.id.input_password).isShown());
		assertTrue(view(login, R.id.btn_login).isShown());

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/first-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the first screen: " + png.getAbsolutePath());
	}
}
