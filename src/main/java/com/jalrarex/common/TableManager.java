/*
 * Singleton lookup over a JSON configuration file read from the app's assets. init stores the
 * Context, and the first lookup that finds no parsed data calls readLocalJson, which parses the
 * whole file into m_obj. Name lookups scan a data array in order for a matching id and fall back
 * to a default string; the list getters turn the first element of a table array into a model with
 * Gson. init must run before any lookup, because readLocalJson opens the asset through the stored
 * Context.
 */
package com.jalrarex.common;

import android.content.Context;

import com.google.gson.Gson;
import com.jalrarex.common.model.BrandInfo;
import com.jalrarex.common.model.DevType;
import com.jalrarex.common.model.FaultInfo;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableManager {

    public final static String TAG = "TableManager";

    private static final TableManager ourInstance = new TableManager();

    final static public String fileName = "gybs_cfg.json";

    private Context m_ctx;

    /**
     * Parsed root of the config file; stays null until a readLocalJson call succeeds.
     */
    private JSONObject m_obj = null;

    public static TableManager getInstance() {
        return ourInstance;
    }

    private TableManager() {
    }

    public void init(Context ctx) {
        m_ctx = ctx;
    }

    public void readLocalJson() {

        // Try-with-resources closes the stream; any read or parse failure is only logged through
        // LogUtil.e, leaving m_obj null so the next lookup tries the read again.
        try (InputStream inputStream = m_ctx.getResources().getAssets().open(fileName)) {
            int fileLegth = inputStream.available();
            final byte[] buffer = new byte[fileLegth];
            inputStream.read(buffer);
            final String mmm = new String(buffer, "UTF-8");
            m_obj = new JSONObject(mmm);
        } catch (Exception e) {
            LogUtil.e(TAG, "readLocalJson err: " + e.toString());
        }
    }

    /**
     * Scans t_error_option for an entry whose errno equals code and returns its errmsg; with no
     * match or a JSON error the code itself comes back as text, so code 7 gives "7".
     */
    public String getErrMsg(int code) {

        if (m_obj == null) {
            readLocalJson();
        }

        try {
            // Error entries sit directly in t_error_option, whereas the brand, device-type and
            // fault tables keep theirs under the data array of their first element.
            JSONArray arr = m_obj.getJSONArray("t_error_option");
            for (int i = 0; i < arr.length(); ++i) {
                int id = ((JSONObject) arr.get(i)).getInt("errno");
                if (code == id) {
                    return ((JSONObject) arr.get(i)).getString("errmsg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ""+code;
    }

    /**
     * A null or empty brand_id leaves brandId at 0, so it matches an entry whose brand_id is 0;
     * otherwise the text goes through ByteUtil.convertToInt. Returns the matching descript, or an
     * empty string when nothing matches.
     */
    public String getBrandName(String brand_id) {
        int brandId = 0;
        if (brand_id==null||brand_id.equals("")){

        }else {
            brandId=ByteUtil.convertToInt(brand_id);
        }
        if (m_obj == null) {
            readLocalJson();
        }

        try {
            JSONArray arr = ((JSONObject) m_obj.getJSONArray("t_brand_option").get(0)).getJSONArray("data");
            for (int i = 0; i < arr.length(); ++i) {
                int id = ((JSONObject) arr.get(i)).getInt("brand_id");
                if (brandId == id) {
                    return ((JSONObject) arr.get(i)).getString("descript");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns one fixed string for every code; the argument is not read.
     */
    public String getDevType(int code) {
        return "空压机";
    }

    /**
     * Deserialises the first element of t_brand_option into BrandInfo with Gson and returns its
     * data list.
     */
    public List<BrandInfo.BrandList> getBrandList() {
        BrandInfo info = null;
        if (m_obj == null) {
            readLocalJson();
        }

        try {
            JSONArray value = m_obj.getJSONArray("t_brand_option");
            info = new Gson().fromJson(value.get(0).toString(), BrandInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info.data;

    }

    /**
     * Matches type_id against class_id in the data array of the first
     * t_devtype_1001_subclass_option element; no match gives an empty string.
     */
    public String getDevTypeNmae(int type_id) {
        if (m_obj == null) {
            readLocalJson();
        }

        try {
            JSONArray arr = ((JSONObject)m_obj.getJSONArray("t_devtype_1001_subclass_option").get(0)).getJSONArray("data");
            for (int i = 0; i < arr.length(); ++i) {
                int id = ((JSONObject) arr.get(i)).getInt("class_id");
                if (type_id == id) {
                    return ((JSONObject) arr.get(i)).getString("descript");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same pattern as getBrandList, using the first t_devtype_1001_subclass_option element and
     * DevType.
     */
    public List<DevType.DevTypeInfo> getDevTypeList() {
        DevType info = null;
        if (m_obj == null) {
            readLocalJson();
        }

        try {
            JSONArray value = m_obj.getJSONArray("t_devtype_1001_subclass_option");
            info = new Gson().fromJson(value.get(0).toString(), DevType.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info.data;

    }

    /**
     * Same pattern again, turning the first t_fault_option element into FaultInfo.
     */
    public List<FaultInfo.FaultData> getFaultList() {
        FaultInfo info = null;
        if (m_obj == null) {
            readLocalJson();
        }

        try {
            JSONArray value = m_obj.getJSONArray("t_fault_option");
            info = new Gson().fromJson(value.get(0).toString(), FaultInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info.data;

    }

    /**
     * Matches on the id key; unlike the brand and device-type lookups, no match returns fault_id
     * as text, so 12 gives "12".
     */
    public String getFaultName(int fault_id) {

        if (m_obj == null) {
            readLocalJson();
        }

        try {
            JSONArray arr = ((JSONObject)m_obj.getJSONArray("t_fault_option").get(0)).getJSONArray("data");
            for (int i = 0; i < arr.length(); ++i) {
                int id = ((JSONObject) arr.get(i)).getInt("id");
                if (fault_id == id) {
                    return ((JSONObject) arr.get(i)).getString("descript");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fault_id+"";
    }

}
