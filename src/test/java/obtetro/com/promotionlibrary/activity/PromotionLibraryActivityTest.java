/*
 * Checks the promoted-apps screen end to end: one package is registered as installed, the list
 * activity is built, and the test waits until its adapter holds two rows before checking each
 * row's name and state label. Tapping a row must start ProductDetailActivity, which openDetail
 * opens from the started intent so its title, rating, description and button text can be compared.
 * The row for the installed package is expected to read Open, and the other Install.
 */
package obtetro.com.promotionlibrary.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import obtetro.com.promotionlibrary.R;

import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promoted apps: the list of the replacement promotion server's Android apps with their install state,
 * and the detail page a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionLibraryActivityTest {

    /** The name and state label the list shows in one row. */
    private static String row(ListView apps, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the check never reads a
        // recycled view.
        View row = apps.getAdapter().getView(position, null, apps);
        return ((TextView) row.findViewById(R.id.promotion_app_name_tv)).getText() + " / "
                + ((TextView) row.findViewById(R.id.promotion_app_state_tv)).getText();
    }

    /** Taps a row and opens the detail page it starts. */
    private static ProductDetailActivity openDetail(ListView apps, int position) throws Exception {
        // Passes the position as both position and id; no clicked view is needed for the list's
        // item listener to fire.
        apps.performItemClick(null, position, position);
        Intent detail = AppTestSupport.nextStarted();
        // Fails here if the tap started any screen other than the detail page.
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        return AppTestSupport.open(ProductDetailActivity.class, detail);
    }

    private static String text(ProductDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersAndroidAppsAndShowsEachOnesDetail() throws Exception {
        AppTestSupport.startServers();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.recipebox";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Registered before the list is built so the rows can see this package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        PromotionLibraryActivity list = Robolectric.buildActivity(PromotionLibraryActivity.class).setup().get();
        final ListView apps = (ListView) list.findViewById(R.id.promotion_app_lv);
        // the server's iOS app is not asked for
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apps.getAdapter().getCount() == 2;
            }
        });
        assertEquals("Sketch Pad / Install", row(apps, 0));
        assertEquals("Recipe Box / Open", row(apps, 1));

        ProductDetailActivity sketch = openDetail(apps, 0);
        assertEquals("Sketch Pad", text(sketch, R.id.app_detial_item_detail_title_tv));
        assertEquals("4.5", text(sketch, R.id.app_detial_item_detail_rate_tv));
        assertEquals("Draw with simple pens and shapes.", text(sketch, R.id.app_detial_item_detail_des_tv));
        // Compared against the string resource rather than a literal, so the check follows the
        // app's own wording.
        assertEquals(sketch.getString(R.string.app_install), text(sketch, R.id.is_install));

        ProductDetailActivity recipes = openDetail(apps, 1);
        assertEquals("Recipe Box", text(recipes, R.id.app_detial_item_detail_title_tv));
        assertEquals(recipes.getString(R.string.app_open), text(recipes, R.id.is_install));
    }
}
