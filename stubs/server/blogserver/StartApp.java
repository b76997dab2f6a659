// The README's start command runs this: it starts the blog server's stand-in on a data file
// (-Ddata=FILE, stubs/blog-data.json by default) and runs the app in Robolectric, its host here,
// from the manifest's launcher entry. Once the first screen has loaded it prints the texts that the
// screen shows and saves it as target/start.png.
package blogserver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BlogServer server = BlogServer.startWithFile(System.getProperty("data", BlogServer.DEFAULT_DATA));
        try {
            Activity activity = AppHost.launch().get();
            View root = activity.getWindow().getDecorView();
            AppHost.waitFor("the first screen's list", () -> {
                RecyclerView list = root.findViewById(com.dradetro.worldoftechnology.R.id.rvList);
                return list != null && list.getChildCount() > 0;
            });
            // the images come in after the rows
            long until = System.currentTimeMillis() + 1500;
            AppHost.waitFor("the images", () -> System.currentTimeMillis() > until);
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved the screen as target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
