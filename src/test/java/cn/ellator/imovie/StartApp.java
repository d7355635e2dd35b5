package cn.ellator.imovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.imovie.activity.HomePageActivity;
import cn.ellator.imovie.activity.MovieWelcomeActivity;
import cn.ellator.imovie.activity.UseIntroduceActivity;
import cn.ellator.imovie.link.LibraryLink;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Starts the app as its user would: the launcher intent opens the welcome screen, and each screen it
 * starts is created in turn (the host's part) until the home page shows its films. Prints each
 * screen and its visible texts, and writes target/home-page.png. Not a test of the build (README, "Start"):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.RealViewAnimator.class)
public class StartApp {

	/**
	 * ViewAnimator (the home page's ImageSwitcher) runs its own code: Robolectric's shadow keeps a displayed
	 * child of its own, while setImageDrawable fills the child that the real field names.
	 */
	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	@Test
	public void start() throws Exception {
		TestHost.server();
		// The native graphics runtime is set up on this thread first: the app's image threads decode at once.
		File warm = File.createTempFile("warm", ".png");
		try (FileOutputStream out = new FileOutputStream(warm)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapFactory.decodeFile(warm.getPath());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MovieWelcomeActivity.class.getName());
		Activity screen = TestHost.open(MovieWelcomeActivity.class, launch);
		while (!(screen instanceof HomePageActivity)) {
			print(screen);
			Activity current = screen;
			if (current instanceof UseIntroduceActivity) {
				for (int page = 0; page < 3; page++) {
					TestHost.swipeLeft(current.findViewById(LibraryLink.id.user_introduce_viewpage()));
				}
			}
			TestHost.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
			screen = TestHost.next(current);
		}
		ListView films = screen.findViewById(LibraryLink.id.movie_pictures());
		TestHost.waitFor(() -> films.isShown() && films.getAdapter() != null && films.getAdapter().getCount() > 2);
		TestHost.settle();
		print(screen);
		View decor = screen.getWindow().getDecorView();
		Bitmap page = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(page));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/home-page.png")) {
			page.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/home-page.png");
	}

	private static void print(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts);
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
