/*
 * Fetches the app's practice data from a remote endpoint and turns each JSON reply into model
 * lists for the screens. Most fetches build a parameter map with a command name, the language set
 * earlier through setLanguage, the static packageName and a device field. They post the map
 * through a shared JsonParser and read the "result" member of the reply. A "result" text equal to
 * "norow" in any case yields an empty list or a blank model. A JSONException is logged, and the
 * items collected up to that point are returned. Several methods pair flat rows into two-item
 * arrays, and the test methods mix header rows (type 1) with detail rows in one flat list.
 */
package entertainment.jlptpractice.nihongo.manager;

import android.util.Log;

import com.platform.manager.JsonParser;
import com.platform.models.UpgradeModel;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.ShikenActivity;
import entertainment.jlptpractice.nihongo.enumtype.ShikenType;
import entertainment.jlptpractice.nihongo.model.BunpouDokkaiModel;
import entertainment.jlptpractice.nihongo.model.CatagoryModel;
import entertainment.jlptpractice.nihongo.model.CyoukaiClientModel;
import entertainment.jlptpractice.nihongo.model.KaitouWakeModel;
import entertainment.jlptpractice.nihongo.model.KanjiModel;
import entertainment.jlptpractice.nihongo.model.KanjiReiModel;
import entertainment.jlptpractice.nihongo.model.KyuListClientModel;
import entertainment.jlptpractice.nihongo.model.KyuListModel;
import entertainment.jlptpractice.nihongo.model.MojiGoiClientModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. The language and the static packageName are read each
 * time a request is built, so changing them affects only later requests.
 */
public class JsonManager {
    /**
     * The shared parser is built from this value once, in the constructor, and getJsonParser
     * rebuilds it only when it is null. Reassigning URL later therefore does not redirect the main
     * fetches, but it does move the upgrade URL, which is derived from URL on every call.
     */
    public String URL = "http://quizapp.example/ssg/broadcast_scheduler_nhsk.php";
    /**
     * Shared by every caller and sent as "packageName" with all requests except the upgrade one.
     * It is sent as an empty string until it is set.
     */
    public static String packageName = "";
    /**
     * Sentinel text the server puts in "result" when no rows match. It is compared
     * case-insensitively.
     */
    private static final String NOROW = "norow";

    /**
     * Created eagerly when the class loads, so getInstance normally returns this object without
     * building a new one.
     */
    private static JsonManager INSTANCE = new JsonManager();
    private JsonParser mJsonParser = null;
    private String language;

    private JsonManager() {
        mJsonParser = new JsonParser(URL);
    }

    /**
     * Returns the shared instance. A new one is built only if the field is null.
     */
    public static JsonManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JsonManager();
        }

        return INSTANCE;
    }

    /**
     * A null or empty language makes every request leave out the nhsk_language parameter.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Lazily rebuilds the shared parser from the current URL, but only when it is null.
     */
    private JsonParser getJsonParser() {
        if (mJsonParser == null) {
            mJsonParser = new JsonParser(URL);
        }

        return mJsonParser;
    }

    /**
     * Asks the upgrade script for the row tied to documentId and copies its action, version code
     * and version name into a new UpgradeModel. On "norow" or a JSON error, the model is returned
     * with its default values.
     */
    public UpgradeModel getSsgUpgrade(String documentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("command", "get_upgrade");
        params.put("document_id", documentId);

        // the upgrade script lives next to the main endpoint
        int index = URL.lastIndexOf("/");
        // Everything up to and including the last slash is kept, so only the file name of the main
        // endpoint is replaced by xskt.php.
        String xsktURL = URL.substring(0, index) + "/xskt.php";
        // A separate parser is used because the shared one is bound to the main URL.
        String jsonString = new JsonParser(xsktURL).getJsonFromURLPostNameValuePair(params);

        UpgradeModel upgradeModel = new UpgradeModel();
        try {
            JSONObject json = new JSONObject(jsonString);
            // Android's getString turns a non-string value into its JSON text, so an array in
            // "result" passes this test and is read below.
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONObject result = json.getJSONArray("result").getJSONObject(0);

                // VERSIONCODE arrives as text. A non-numeric value throws NumberFormatException,
                // which the JSONException catch below does not handle, so it reaches the caller.
                int vc = Integer.parseInt(result.getString("VERSIONCODE"));
                String action = result.getString("ACTION");
                String versionName = result.getString("VERSIONNAME");

                upgradeModel.setAction(action);
                upgradeModel.setVersionCode(vc);
                upgradeModel.setVersionName(versionName);
            } else {
                Log.w("WARNING", "result response is norow");
            }

        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }

        return upgradeModel;
    }


    /**
     * Builds one CatagoryModel per result row and groups the row's KYULIST entries into arrays of
     * two. Each row also updates the static ad settings in ShikenActivity.
     */
    public List<CatagoryModel> getCatagory() {
        KyuListModel[] arrKyuList;

        HashMap<String, String> params = new HashMap<>();
        params.put("command", "nhsk_nhskkyucatagory");
        if (Utility.isNotNullOrEmpty(language)) {
            params.put("nhsk_language", language);
        }

        params.put("packageName", packageName);
        params.put("deviceid", "0");

        String jsonString = getJsonParser().getJsonFromURLPostNameValuePair(params);

        List<CatagoryModel> catagoryList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray catagory = json.getJSONArray("result");

                for (int i = 0; i < catagory.length(); i++) {
                    JSONObject temp = catagory.getJSONObject(i);

                    int id = Integer.parseInt(temp.getString("ID"));
                    String name = Utility.getString(temp, "NAME");

                    // Every row overwrites these static values, so with several rows the last
                    // row's settings are the ones that remain.
                    ShikenActivity.maxAds = Utility.getInt(temp, "TRANS_ADS");
                    ShikenActivity.homeAds = Utility.getInt(temp, "HOME_ADS");

                    // NATIVE_ADS replaces the current setting only when it is positive. Zero or
                    // less keeps the earlier value.
                    int nativeAds = Utility.getInt(temp, "NATIVE_ADS");
                    if (nativeAds > 0) {
                        ShikenActivity.nativeAds = nativeAds;
                    }
                    // The check comes after the overwrite, so a row whose TRANS_ADS is zero leaves
                    // maxAds at 4.
                    if (ShikenActivity.maxAds == 0) {
                        //max 4 ads
                        ShikenActivity.maxAds = 4;
                    }

                    CatagoryModel catagoryModel = new CatagoryModel(id, name);

                    if (temp.has("KYULIST")) {
                        JSONArray kyuList = temp.getJSONArray("KYULIST");

                        // items are grouped in pairs; a trailing odd one is added alone
                        arrKyuList = new KyuListModel[1];

                        for (int j = 0; j < kyuList.length(); j++) {
                            JSONObject temp2 = kyuList.getJSONObject(j);

                            int idKL = Integer.parseInt(temp2.getString("ID"));
                            String nameKL = Utility.getString(temp2, "NAME");
                            String subName = Utility.getString(temp2, "SUBNAME");

                            // The buffer has length one at every test, so the second branch runs
                            // whenever slot 0 is already filled. For items A to E, A fills the
                            // slot, B completes [A,B], which is stored before the buffer is reset,
                            // and C and D give [C,D]. E is left in the slot for the check after
                            // the loop.
                            if (arrKyuList.length == 1 && arrKyuList[0] == null) {
                                arrKyuList[0] = new KyuListModel(idKL, nameKL, subName);
                            } else if (arrKyuList.length == 1) {
                                arrKyuList = Arrays.copyOf(arrKyuList, 2);
                                arrKyuList[1] = new KyuListModel(idKL, nameKL, subName);
                                catagoryModel.getKyulist().add(Arrays.copyOf(arrKyuList, arrKyuList.length));

                                arrKyuList = new KyuListModel[1];
                            }
                        }

                        // With an odd count, the last item is stored alone as a one-element array.
                        // With an even count, or an empty KYULIST, slot 0 is null and nothing more
                        // is added.
                        if (arrKyuList.length == 1 && arrKyuList[0] != null) {
                            catagoryModel.getKyulist().add(Arrays.copyOf(arrKyuList, arrKyuList.length));
                        }
                    }

                    catagoryList.add(catagoryModel);
                }

            } else {
                Log.w("WARNING", "result response is norow");
            }


        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }

        return catagoryList;
    }

    /**
     * Fetches the list for the given nkyu and pairs the flat result rows two per array, with the
     * same buffer logic as getCatagory. Five rows give three arrays, the last holding one item.
     */
    public List<KyuListModel[]> getJlptList(String nkyu) {
        KyuListModel[] arrKyuList;

        HashMap<String, String> params = new HashMap<>();
        params.put("command", "nhsk_get_jlpt");
        params.put("nkyu", nkyu);
        if (Utility.isNotNullOrEmpty(language)) {
            params.put("nhsk_language", language);
        }

        params.put("packageName", packageName);
        params.put("deviceid", "0");

        String jsonString = getJsonParser().getJsonFromURLPostNameValuePair(params);

        List<KyuListModel[]> jlptList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray kyuList = json.getJSONArray("result");

                arrKyuList = new KyuListModel[1];
                for (int i = 0; i < kyuList.length(); i++) {

                    JSONObject temp = kyuList.getJSONObject(i);
                    int idKL = Integer.parseInt(temp.getString("ID"));
                    String name = Utility.getString(temp, "NAME");
                    String subName = Utility.getString(temp, "SUBNAME");
                    if (arrKyuList.length == 1 && arrKyuList[0] == null) {
                        arrKyuList[0] = new KyuListModel(idKL, name, subName);
                    } else if (arrKyuList.length == 1) {
                        arrKyuList = Arrays.copyOf(arrKyuList, 2);
                        arrKyuList[1] = new KyuListModel(idKL, name, subName);
                        jlptList.add(Arrays.copyOf(arrKyuList, arrKyuList.length));

                        arrKyuList = new KyuListModel[1];
                    }
                }

                if (arrKyuList.length == 1 && arrKyuList[0] != null) {
                    jlptList.add(Arrays.copyOf(arrKyuList, arrKyuList.length));
                }

            } else {
                Log.w("WARNING", "result response is norow");
            }

        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }

        return jlptList;
    }

    /**
     * Returns a flat list in which each BUNRUI category appears as a type 1 header model, followed
     * by type 0 models that each hold a pair of that category's DETAIL items.
     */
    public List<KyuListClientModel> getNKyuList(String nkyu) {
        KyuListModel[] arrKyuList;

        HashMap<String, String> params = new HashMap<>();
        params.put("command", "nhsk_get_rensyu");
        params.put("nkyu", nkyu);
        if (Utility.isNotNullOrEmpty(language)) {
            params.put("nhsk_language", language);
        }

        params.put("packageName", packageName);
        params.put("deviceid", "0");

        String jsonString = getJsonParser().getJsonFromURLPostNameValuePair(params);

        List<KyuListClientModel> ntRensyuList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray catagory = json.getJSONArray("result");

                for (int i = 0; i < catagory.length(); i++) {
                    JSONObject temp = catagory.getJSONObject(i);

                    String catagoryName = Utility.getString(temp, "BUNRUI");
                    //add catagory
                    ntRensyuList.add(new KyuListClientModel(1, catagoryName));

                    if (temp.has("DETAIL")) {
                        JSONArray kyuList = temp.getJSONArray("DETAIL");

                        // The buffer is reset for each category, so an odd last item is never
                        // paired across categories. Detail counts of 3 and 2 give header, [a,b],
                        // [c], header, [d,e].
                        arrKyuList = new KyuListModel[1];
                        for (int j = 0; j < kyuList.length(); j++) {

                            JSONObject temp2 = kyuList.getJSONObject(j);
                            int id = Integer.parseInt(temp2.getString("ID"));
                            String name = Utility.getString(temp2, "NAME");
                            String subName = Utility.getString(temp2, "SUBNAME");
                            if (arrKyuList.length == 1 && arrKyuList[0] == null) {
                                arrKyuList[0] = new KyuListModel(id, name, subName);
                            } else if (arrKyuList.length == 1) {
                                arrKyuList = Arrays.copyOf(arrKyuList, 2);
                                arrKyuList[1] = new KyuListModel(id, name, subName);
                                ntRensyuList.add(new KyuListClientModel(0, Arrays.copyOf(arrKyuList, arrKyuList.length)));
                                arrKyuList = new KyuListModel[1];
                            }
                        }

                        if (arrKyuList.length == 1 && arrKyuList[0] != null) {
                            ntRensyuList.add(new KyuListClientModel(0, Arrays.copyOf(arrKyuList, arrKyuList.length)));
                        }
                    }
                }

            } else {
                Log.w("WARNING", "result response is norow");
            }


        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }

        return ntRensyuList;


    }

    /**
     * Fetches questions for one list id and test type. The BunpouDokkai type is handed to
     * getBunpouDokkaiShiken. All other types produce a type 1 header per MONDAINAME, followed by
     * its detail questions.
     */
    public List<MojiGoiClientModel> getShiken(int idKyuList, ShikenType shikenType) {
        HashMap params = new HashMap<>();
        params.put("command", "nhsk_mondai_by_nkyulist");
        // The type travels as its getValue() text under the "bunrui" key, and the id is sent as a
        // decimal string.
        params.put("bunrui", shikenType.getValue());
        params.put("nkyulist", "" + idKyuList);
        if (Utility.isNotNullOrEmpty(language)) {
            params.put("nhsk_language", language);
        }

        params.put("packageName", packageName);
        params.put("deviceid", "0");

        Log.d("packageName", "packageName: " + packageName);

        String jsonString = getJsonParser().getJsonFromURLPostNameValuePair(params);

        List<MojiGoiClientModel> mojiGoiClient = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray ntRensyu = json.getJSONArray("result");

                // This return happens inside the try, so errors in the helper are handled by the
                // helper's own catch and not by the one below.
                if (shikenType == ShikenType.BunpouDokkai) {
                    return getBunpouDokkaiShiken(ntRensyu);
                }

                for (int i = 0; i < ntRensyu.length(); i++) {
                    JSONObject temp = ntRensyu.getJSONObject(i);

                    String mondaiName = Utility.getString(temp, "MONDAINAME");
                    String code = Utility.getString(temp, "CODE");
                    // The header carries the section CODE, and each detail row below receives the
                    // same code, which ties a question to its section.
                    mojiGoiClient.add(new MojiGoiClientModel(1, mondaiName, code));

                    if (temp.has("DETAIL")) {
                        JSONArray detail = temp.getJSONArray("DETAIL");

                        for (int j = 0; j < detail.length(); j++) {
                            // items of "mondai4" get their own view type
                            int type = code.equalsIgnoreCase("mondai4") ? 2 : 0;
                            JSONObject data = detail.getJSONObject(j);
                            String mondai = Utility.getString(data, "MONDAI");

                            String mondaiWake = Utility.getString(data, "MONDAIWAKE");

                            String kotaeWake = Utility.getString(data, "KOTAEWAKE");

                            String kotaeWakeVn = Utility.getString(data, "KOTAEWAKE_VN");

                            // KAITOU has to be numeric text. Anything else throws
                            // NumberFormatException, which the JSONException catch does not
                            // handle.
                            int kaitou = Integer.parseInt(data.getString("KAITOU"));

                            String kotae = Utility.getString(data, "KOTAE");

                            // listKotae stays null when KOTAE is missing or empty. Otherwise the
                            // "@@" parts become the options: "x@@y@@z" gives three, and "x@@y@@"
                            // gives two, because String.split drops trailing empty strings.
                            String[] listKotae = null;
                            if (Utility.isNotNullOrEmpty(kotae)) {
                                listKotae = kotae.split("@@");
                            }

                            mojiGoiClient.add(new MojiGoiClientModel(type, mondai, listKotae, mondaiWake, kotaeWake, kotaeWakeVn, kaitou, code));
                        }
                    }
                }

            } else {
                Log.w("WARNING", "result response is norow");
            }


        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }


        return mojiGoiClient;
    }

    /**
     * Fetches listening questions with the same command as getShiken but a fixed Cyokai type. Each
     * MONDAINAME group becomes a type 1 header with CYUKI and a group duration, followed by type 0
     * rows holding picture, text, script, MP3, answer and per-choice explanations.
     */
    public List<CyoukaiClientModel> getCyoukaiShiken(int idKyuList) {
        HashMap params = new HashMap<>();
        params.put("command", "nhsk_mondai_by_nkyulist");
        params.put("bunrui", ShikenType.Cyokai.getValue());
        params.put("nkyulist", "" + idKyuList);
        if (Utility.isNotNullOrEmpty(language)) {
            params.put("nhsk_language", language);
        }

        params.put("packageName", packageName);
        params.put("deviceid", "0");

        String jsonString = getJsonParser().getJsonFromURLPostNameValuePair(params);

        List<CyoukaiClientModel> cyoukaiClient = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                JSONArray ntRensyu = json.getJSONArray("result");

                for (int i = 0; i < ntRensyu.length(); i++) {
                    JSONObject temp = ntRensyu.getJSONObject(i);

                    String mondaiName = Utility.getString(temp, "MONDAINAME");
                    String cyuki = Utility.getString(temp, "CYUKI");

                    String durationGroup = Utility.getString(temp, "DURATION");
                    // A missing or empty group DURATION becomes 0 instead of failing the parse,
                    // and the per-row DURATION below follows the same rule.
                    int duration = Utility.isNotNullOrEmpty(durationGroup) ? Integer.parseInt(durationGroup) : 0;

                    cyoukaiClient.add(new CyoukaiClientModel(1, mondaiName, cyuki, duration));

                    if (temp.has("DETAIL")) {
                        JSONArray detail = temp.getJSONArray("DETAIL");
                        for (int j = 0; j < detail.length(); j++) {

                            JSONObject data = detail.getJSONObject(j);
                            String bangou = Utility.getString(data, "BANGOU");
                            String syasinName = Utility.getString(data, "SYASIN");
                            String mondai = Utility.getString(data, "MONDAI");
                            String kotae = Utility.getString(data, "KOTAE");
                            String script = Utility.getString(data, "SCRIPT");
                            String mp3 = Utility.getString(data, "MP3");
                            String durationData = Utility.getString(data, "DURATION");

                            int durationInt = 0;
                            if (Utility.isNotNullOrEmpty(durationData)) {
                                durationInt = Integer.parseInt(durationData);
                            }

                            // ANSWER has no empty fallback, so a missing or non-numeric value ends
                            // the parse or escapes as NumberFormatException.
                            int answer = Integer.parseInt(data.getString("ANSWER"));

                            List<KaitouWakeModel> kaitouWake = new ArrayList<>();
                            String honyakuVn = Utility.getString(data, "HONYAKU");
                            String honyakuVnese = Utility.getString(data, "HONYAKU_VN");
                            String kaitouJapan = Utility.getString(data, "KAITOU");

                            // Explanations are built only when both HONYAKU and KAITOU are
                            // non-empty. The three "@@" lists are zipped by index, and the count
                            // is the longer of HONYAKU and KAITOU. HONYAKU "a@@b@@c" with KAITOU
                            // "x@@y" gives three models, and the third has no Japanese part. Extra
                            // HONYAKU_VN parts beyond that count are not used.
                            if (Utility.isNotNullOrEmpty(honyakuVn) && Utility.isNotNullOrEmpty(kaitouJapan)) {
                                String[] listWakeVn = honyakuVn.split("@@");
                                String[] listWakeVneseData = honyakuVnese.split("@@");
                                String[] listWakeJpn = kaitouJapan.split("@@");
                                int max = listWakeVn.length >= listWakeJpn.length ? listWakeVn.length : listWakeJpn.length;
                                for (int index = 0; index < max; index++) {
                                    KaitouWakeModel model = new KaitouWakeModel();
                                    if (index < listWakeVn.length) {
                                        model.setWakeVn(listWakeVn[index]);
                                    }
                                    if (index < listWakeVneseData.length) {
                                        model.setWakeVnese(listWakeVneseData[index]);
                                    }
                                    if (index < listWakeJpn.length) {
                                        model.setWakeJp(listWakeJpn[index]);
                                    }
                                    kaitouWake.add(model);
                                }

                            }

                            cyoukaiClient.add(new CyoukaiClientModel(0, bangou, syasinName, mondai,
                                    kotae, script, kaitouWake, mp3, answer, durationInt));

                        }
                    }
                }

            } else {
                Log.w("WARNING", "result response is norow");
            }


        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return cyoukaiClient;
    }

    /**
     * Parses grammar and reading sections from an already fetched result array into one flat list.
     * Each section header carries its explanation list and its note list, and its DETAIL questions
     * follow it as type 0 rows. The catch is broad, so any failure, including a number parse,
     * stops the loop and returns the items built so far.
     */
    private List<MojiGoiClientModel> getBunpouDokkaiShiken(JSONArray ntRensyu) {
        List<MojiGoiClientModel> mojiGoiClient = new ArrayList<>();
        try {
            for (int i = 0; i < ntRensyu.length(); i++) {
                JSONObject temp = ntRensyu.getJSONObject(i);

                String mondaiName = Utility.getString(temp, "MONDAINAME");
                String code = Utility.getString(temp, "CODE");
                List<KaitouWakeModel> kaitouWake = new ArrayList<>();

                String kaitouWakeData = Utility.getString(temp, "KAITOUWAKE");
                if (Utility.isNotNullOrEmpty(kaitouWakeData)) {
                    String[] arrKaitouWake = kaitouWakeData.split("@@");
                    for (String element : arrKaitouWake) {
                        // Each "@@" element splits on "##" into up to three fields, and missing
                        // fields become null. "p##q" gives (p, q, null).
                        String[] list = element.split("##");
                        kaitouWake.add(new KaitouWakeModel(list[0], list.length > 1 ? list[1] : null, list.length > 2 ? list[2] : null));
                    }
                }

                List<String> bunpoukai = new ArrayList<>();
                String host = Utility.getString(temp, "HOST");
                String cyuki = Utility.getString(temp, "CYUKI");
                if (Utility.isNotNullOrEmpty(cyuki)) {
                    String[] arrCyuki = cyuki.split("@@");
                    for (String element : arrCyuki) {
                        // relative resource paths are prefixed with the host
                        if (Utility.containIgnoreCase(element, "nihongoshiken/")) {
                            // HOST is joined directly with no separator added, so any needed slash
                            // has to come from HOST or from the element itself.
                            element = host + element;
                        }
                        bunpoukai.add(element);
                    }
                }

                // The header becomes type 3 when it carries explanations or notes, and stays a
                // plain type 1 header when both lists are empty.
                int type = ((kaitouWake.size() > 0) || (bunpoukai.size() > 0) ? 3 : 1);

                BunpouDokkaiModel bunpouDokkai = new BunpouDokkaiModel(type, mondaiName, code, bunpoukai, kaitouWake);
                mojiGoiClient.add(bunpouDokkai);

                if (temp.has("DETAIL")) {
                    JSONArray detail = temp.getJSONArray("DETAIL");

                    for (int j = 0; j < detail.length(); j++) {
                        JSONObject data = detail.getJSONObject(j);
                        String mondai = Utility.getString(data, "MONDAI");

                        String mondaiWake = Utility.getString(data, "MONDAIWAKE");

                        String kotaeWake = Utility.getString(data, "KOTAEWAKE");

                        String kotaeWakeVn = Utility.getString(data, "KOTAEWAKE_VN");

                        int kaitou = Integer.parseInt(data.getString("KAITOU"));

                        String kotae = Utility.getString(data, "KOTAE");

                        String[] listKotae = null;
                        if (Utility.isNotNullOrEmpty(kotae)) {
                            listKotae = kotae.split("@@");
                        }

                        // Detail questions are stored as BunpouDokkaiModel with type 0 in the same
                        // list as the header, read with the same fields as in getShiken.
                        mojiGoiClient.add(new BunpouDokkaiModel(0, mondai, listKotae, mondaiWake, kotaeWake, kotaeWakeVn, kaitou, code));
                    }
                }
            }

        } catch (Exception e) {
            Utility.printStackTrace(e);
        }


        return mojiGoiClient;
    }

    /**
     * Fetches kanji whose ids fall in the range sent as start_id and end_id, and builds one
     * KanjiModel per row with its example list. Unlike the other fetches, the reply is not checked
     * for "norow". A "norow" string makes getJSONArray throw, and the empty list is returned after
     * logging.
     */
    public List<KanjiModel> getKanji(int idStart, int idEnd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("command", "nhsk_get_kanji");
        params.put("start_id", Integer.toString(idStart));
        params.put("end_id", Integer.toString(idEnd));

        if (Utility.isNotNullOrEmpty(language)) {
            params.put("nhsk_language", language);
        }

        params.put("packageName", packageName);
        // This request sends "device" with "00", while the other fetches send "deviceid" with "0".
        params.put("device", "00");

        String jsonString = getJsonParser().getJsonFromURLPostNameValuePair(params);

        List<KanjiModel> kanjiModels = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray result = json.getJSONArray("result");

            for (int i = 0; i < result.length(); i++) {
                JSONObject temp = result.getJSONObject(i);

                String kanji = Utility.getString(temp, "KANJI");
                String image = Utility.getString(temp, "IMAGE");
                String vn = Utility.getString(temp, "VN");
                List<KanjiReiModel> reiModels = new ArrayList<>();
                String rei = Utility.getString(temp, "REI");
                if (Utility.isNotNullOrEmpty(rei)) {
                    String[] arrRei = rei.split("@@");
                    for (String element : arrRei) {
                        // Each example needs at least two "##" fields. An element with only one
                        // field throws inside this inner try, so only that example is skipped,
                        // while the rest of the kanji and the rows after it are still read.
                        try {
                            String[] list = element.split("##");
                            // A missing third field becomes an empty string, not null, unlike the
                            // explanation split in getBunpouDokkaiShiken.
                            reiModels.add(new KanjiReiModel(list[0], list[1], (list.length >= 3 ? list[2] : "")));
                        } catch (Exception e) {
                            Utility.printStackTrace(e);
                        }

                    }
                }

                // A kanji row is added even when REI is empty, in which case its example list is
                // empty.
                kanjiModels.add(new KanjiModel(kanji, image, vn, reiModels));
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }

        return kanjiModels;
    }
}
