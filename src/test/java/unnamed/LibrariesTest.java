/*
 * Robolectric tests that build the app's helper classes, views and dialog directly against real
 * Android and library types, then check what comes back. Each test feeds its subject small
 * hand-made inputs, such as anonymous adapters, callbacks and AtomicReference or one-element
 * arrays that capture what was delivered. The only shared state is the application context taken
 * from Robolectric.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.internal.view.SupportMenuItem;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.SubscriptionDialog;
import com.ixdelin.radiofmam.ypylibs.activity.AeriusRestoreSplashActivity;
import com.ixdelin.radiofmam.ypylibs.view.CircularProgressBar;
import com.ixdelin.radiofmam.ypylibs.view.MaterialIconView;
import com.ixdelin.radiofmam.ypylibs.view.YPYViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    /**
     * Robolectric's application, the context every test builds views, menus and assets from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void byteArrayPoolGivesTheBestFitAndTrimsTheOldest() {
        // The limit is 100 bytes, so the 50- and 30-byte arrays fit together (80 bytes).
        ByteArrayPool pool = new ByteArrayPool(100);
        byte[] thirty = new byte[30];
        byte[] fifty = new byte[50];
        pool.put(fifty);
        pool.put(thirty);
        // A 20-byte request is expected to get the smallest pooled array that fits, the thirty,
        // which leaves the fifty for the 40-byte request.
        assertSame(thirty, pool.getBytes(20));
        assertSame(fifty, pool.getBytes(40));
        // The pool is now empty, so a 55-byte request must come back as an array of exactly that
        // length.
        assertEquals(55, pool.getBytes(55).length);

        byte[] sixty = new byte[60];
        pool.put(sixty);
        // Holding 60 and 50 bytes would make 110, over the 100 limit, so the older sixty is the
        // array expected to be dropped.
        pool.put(fifty);
        assertEquals(60, pool.getBytes(60).length);
        // A second 60-byte request must not hand back the sixty put in above.
        assertTrue(pool.getBytes(60) != sixty);
        // An array larger than the whole limit is expected not to push out what is pooled, so a
        // one-byte request still gets the fifty, the smallest array that fits.
        pool.put(new byte[101]);
        assertSame(fifty, pool.getBytes(1));
    }

    /**
     * Fake view adapter that reports the given drawable as current and stores whatever the
     * transition installs in set; it has no view to offer.
     */
    private static Transition.ViewAdapter adapter(Drawable current, AtomicReference<Drawable> set) {
        return new Transition.ViewAdapter() {
            @Override
            public View getView() {
                return null;
            }

            @Override
            public Drawable getCurrentDrawable() {
                return current;
            }

            @Override
            public void setDrawable(Drawable drawable) {
                set.set(drawable);
            }
        };
    }

    @Test
    public void crossFadeStartsFromTheCurrentDrawableOrTransparent() {
        Drawable next = new ColorDrawable(0xFF00FF00);
        Drawable current = new ColorDrawable(0xFFFF0000);
        AtomicReference<Drawable> set = new AtomicReference<>();
        // With a current drawable, the installed TransitionDrawable must layer it at index 0 under
        // the next drawable at index 1.
        assertTrue(new CrossFadeTransition(300, true).transition(next, adapter(current, set)));
        TransitionDrawable shown = (TransitionDrawable) set.get();
        assertSame(current, shown.getDrawable(0));
        assertSame(next, shown.getDrawable(1));

        // The return value is not checked here, only the drawable this call installs.
        new CrossFadeTransition(300, false).transition(next, adapter(null, set));
        // With no current drawable, layer 0 must be a ColorDrawable of colour 0, fully
        // transparent, so the fade starts from nothing.
        assertEquals(0, ((ColorDrawable) ((TransitionDrawable) set.get()).getDrawable(0)).getColor());
    }

    /**
     * Subclass that ignores delivered resources, since only size reporting is tested.
     */
    private static SizedTarget<Object> target(int width, int height) {
        return new SizedTarget<Object>(width, height) {
            @Override
            public void onResourceReady(@NonNull Object resource, Transition<? super Object> transition) {
            }
        };
    }

    @Test
    public void sizedTargetReportsValidSizesAndRejectsOthers() {
        int[] size = new int[2];
        // The callback fills size, so a valid 10 by 20 target must call back with exactly those
        // numbers.
        target(10, 20).getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertArrayEquals(new int[]{10, 20}, size);
        // SIZE_ORIGINAL must be accepted even though it is not a positive size.
        target(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).getSize((w, h) -> size[0] = w);
        assertEquals(Target.SIZE_ORIGINAL, size[0]);
        try {
            // A zero width must throw before the callback runs. fail() inside the callback raises
            // AssertionError, which the catch below does not swallow, and the fail() after the
            // call catches a missing exception.
            target(0, 5).getSize((w, h) -> fail());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void assetPathFetcherReadsAnAssetAndReportsAMissingOne() {
        // Holds whichever callback fired last: a stream on success or the exception on failure.
        // The same callback serves both loads.
        AtomicReference<Object> result = new AtomicReference<>();
        DataFetcher.DataCallback<InputStream> callback = new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                result.set(data);
            }

            @Override
            public void onLoadFailed(@NonNull Exception e) {
                result.set(e);
            }
        };
        // Minimal fetcher that opens the asset as a raw stream and closes it on cleanup.
        class StreamFetcher extends AssetPathFetcher<InputStream> {
            StreamFetcher(String path) {
                super(app.getAssets(), path);
            }

            @Override
            protected void close(InputStream data) throws IOException {
                data.close();
            }

            @NonNull
            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            protected InputStream loadResource(AssetManager assets, String path) throws IOException {
                // AssetManager.open throws an IOException for an absent path, which the fetcher is
                // expected to pass to onLoadFailed.
                return assets.open(path);
            }
        }
        // ui.json is one of the app's bundled assets, so this load is expected to succeed.
        StreamFetcher fetcher = new StreamFetcher("ui.json");
        fetcher.loadData(Priority.NORMAL, callback);
        assertTrue(result.get() instanceof InputStream);
        // Cleanup is expected to release the opened stream through close above.
        fetcher.cleanup();
        new StreamFetcher("missing.json").loadData(Priority.NORMAL, callback);
        assertTrue(result.get() instanceof IOException);
    }

    @Test
    public void viewsBuildFromAttributes() {
        // The attribute set carries a colour and a maximum sweep angle, and the bar must still end
        // up with a CircularProgressDrawable for its indeterminate state.
        CircularProgressBar bar = new CircularProgressBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circularProgressBarColor, "#FF0000").addAttribute(R.attr.maxSweepAngle, "200").build());
        assertTrue(bar.getIndeterminateDrawable() instanceof CircularProgressDrawable);

        // The icon view must have loaded a typeface by the end of its constructor.
        assertNotNull(new MaterialIconView(app).getTypeface());

        YPYViewPager pager = new YPYViewPager(app, Robolectric.buildAttributeSet().build());
        // Two plain pages give the pager something to page between, and each page view is its own
        // key object.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(app);
                container.addView(page);
                return page;
            }
        });
        // A single ACTION_DOWN at (10, 10), reused for both checks.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Paging starts disabled, so the pager must refuse the touch until setPagingEnabled(true).
        assertFalse(pager.onTouchEvent(down));
        pager.setPagingEnabled(true);
        assertTrue(pager.onTouchEvent(down));
    }

    @Test
    public void subscriptionDialogShowsItsTitleAndConfirms() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show a dialog.
        AeriusRestoreSplashActivity host = Robolectric.buildActivity(AeriusRestoreSplashActivity.class).setup().get();
        SubscriptionDialog dialog = SubscriptionDialog.newInstance("Go ad-free");
        boolean[] confirmed = {false};
        dialog.setListener(() -> confirmed[0] = true);
        dialog.show(host.getSupportFragmentManager(), "subscription");
        // show only commits a fragment transaction. Executing pending transactions creates the
        // dialog now, so getDialog() is not null below.
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Go ad-free", Shadows.shadowOf(dialog.getDialog()).getTitle().toString());
        ((Button) dialog.getDialog().findViewById(R.id.button)).performClick();
        // Clicking the dialog's button above must have run the listener set earlier.
        assertTrue(confirmed[0]);
    }

    @Test
    public void helpersForwardToTheRealSetters() {
        // MenuBuilder.add returns AppCompat's menu item, which implements SupportMenuItem, so the
        // casts below hold.
        MenuItem item = new MenuBuilder(app).add("Search");
        // The helper must return the very item it was given, with the tooltip set on it.
        assertSame(item, MenuItemHelper.setTooltipText((SupportMenuItem) item, "tip"));
        assertEquals("tip", item.getTooltipText());
        MenuItemHelper.setContentDescription((SupportMenuItem) item, "describe");
        assertEquals("describe", item.getContentDescription());

        // The registry needs an owner when it is built, but the owner returns the registry. The
        // one-element array breaks the cycle, since the first lambda reads owner[0] only when
        // called, after the next line fills it in.
        LifecycleRegistryOwner[] owner = new LifecycleRegistryOwner[1];
        LifecycleRegistry registry = new LifecycleRegistry(() -> owner[0].getLifecycle());
        owner[0] = () -> registry;
        // The helper must hand back the owner's own registry.
        assertSame(registry, LifecycleHelper.getLifecycle(owner[0]));
    }
}
