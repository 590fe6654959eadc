package base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jalrarex.common.CitySelect;
import com.jalrarex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaxCityParserTest {

    @Test
    public void provincesAndCitiesKeepDocumentOrder() throws Exception {
        String xml = "<regions><province name=\"浙江省\"><city name=\"杭州市\"/><city name=\"宁波市\"/></province>"
                + "<province name=\"北京市\"><city name=\"北京市\"/></province>"
                + "<province name=\"安徽省\"><city name=\"合肥市\"/></province></regions>";
        Map<String, List<String>> regions = new SaxCityParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("[浙江省, 北京市, 安徽省]", new ArrayList<String>(regions.keySet()).toString());
        assertEquals("[杭州市, 宁波市]", regions.get("浙江省").toString());
    }

    @Test
    public void pickingAProvinceThenACityReportsBoth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        final String[] result = new String[1];
        CitySelect select = new CitySelect(activity, 480, 800, 0);
        select.setOnCoallBack(new CitySelect.OnCoallBack() {
            @Override
            public void succeed(String posistion) {
                result[0] = posistion;
            }
        });
        select.showDialog(anchor, "杭州市");
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_city);
        assertEquals("北京市", list.getAdapter().getItem(0));
        View hebei = list.getAdapter().getView(4, null, list);
        hebei.performClick();
        assertEquals("石家庄市", list.getAdapter().getItem(0));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("河北省\b石家庄市", result[0]);
    }
}
