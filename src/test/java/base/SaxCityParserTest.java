/*
 * Parses a three-province XML string with SaxCityParser under Robolectric. It checks that
 * provinces appear as map keys in document order and that each province's cities keep their order.
 */
package base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        // The key set must follow insertion order, not sort order; the province whose single city
        // has the same name as the province must not disturb that order.
        assertEquals("[浙江省, 北京市, 安徽省]", new ArrayList<String>(regions.keySet()).toString());
        assertEquals("[杭州市, 宁波市]", regions.get("浙江省").toString());
    }
}
