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
 * Promoted apps (J33): the list of the replacement promotion server's Android apps with their install state,
 * and the detail page a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionLibraryActivityTest {

    /** The name and state label the list shows in one row. */
    private static String row(ListView apps, int position) {
        View row = apps.getAdapter().getView(position, null, apps);
        return ((TextView) row.findViewById(R.id.promotion_app_name_tv)).getText() + " / "
                + ((TextView) row.findViewById(R.id.promotion_app_state_tv)).getText();
    }

    /** Taps a row and opens the detail page it starts. */
    private static ProductDetailActivity openDetail(ListView apps, int position) throws Exception {
        apps.performItemClick(null, position, position);
        Intent detail = AppTestSupport.nextStarted();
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
        installed.packageName = "com.example.textonphotos";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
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
        assertEquals("Photo Frames / Install", row(apps, 0));
        assertEquals("Text on Photos / Open", row(apps, 1));

        ProductDetailActivity frames = openDetail(apps, 0);
        assertEquals("Photo Frames", text(frames, R.id.app_detial_item_detail_title_tv));
        assertEquals("4.5", text(frames, R.id.app_detial_item_detail_rate_tv));
        assertEquals("Put your photos in simple frames.", text(frames, R.id.app_detial_item_detail_des_tv));
        assertEquals(frames.getString(R.string.app_install), text(frames, R.id.is_install));

        ProductDetailActivity texts = openDetail(apps, 1);
        assertEquals("Text on Photos", text(texts, R.id.app_detial_item_detail_title_tv));
        assertEquals(texts.getString(R.string.app_open), text(texts, R.id.is_install));
    }
}
