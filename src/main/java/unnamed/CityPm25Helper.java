/*
 * Fetches PM2.5 readings for the app's cached locations and looks them up by city name.
 * refreshPm25Data resolves each cached location id to a name through findCityName and
 * cityNameTables. It appends those names as repeated city[] query parameters and stores the
 * response in the private file PM25.json. getPm25ForCity later reads that file back, so it returns
 * -1 until a refresh has saved a response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityPm25Helper {

    /**
     * Refresh PM2.5 information for each cached city.
     *
     * @param context Context information.
     */
    public static void refreshPm25Data(Context context) {
        StringBuilder url = new StringBuilder(UrlBuilder.getPm25Url());

        LocationCache locationCache = LocationCache.init(context);
        List<Integer> cityIds = locationCache.getLocationIds();

        // Only locations whose stored name is found in cityNameTables add a parameter. For two
        // matched cities the builder ends as the base URL followed by
        // "city[]=<name1>&city[]=<name2>&".
        for (int i = 0; i < cityIds.size(); i++) {
            String pm25CityName = findCityName(context, cityIds.get(i));
            // Append the city as a query parameter.
            if (pm25CityName != null) {
                // The one-argument URLEncoder.encode encodes the name with the platform default
                // charset.
                url.append(cityQueryPrefix).append(URLEncoder.encode(pm25CityName)).append("&");
            }
        }

        // Drops the single trailing separator left by the last appended city.
        if (url.toString().endsWith("&")) {
            url = new StringBuilder(url.substring(0, url.length() - 1));
        }

        // A URL equal to the base means no location matched, so no request is made and PM25.json
        // is left as it is.
        if (!url.toString().equals(UrlBuilder.getPm25Url())) {
            HttpRequest pm25Request = new HttpRequest(context, url.toString());
            String result = pm25Request.execute("load_pm25");
            // Do NOT update result if response is invalid.
            if (!"Unknown".equals(result)) {
                CityDataStore.saveData(context, result, "PM25.json");
            }
        }
    }

    /**
     * Query key put before every city name; the trailing brackets let the same key repeat once per
     * city.
     */
    public static String cityQueryPrefix = "city[]=";

    /**
     * Get pm2.5 info for a specific city.
     *
     * @param context Context information.
     * @param cityName Name of the city.
     * @return pm2.5 info of the city.
     */
    public static int getPm25ForCity(Context context, String cityName) {
        // Any failure, such as a missing PM25.json or malformed JSON, is printed and ends in the
        // -1 result.
        try {
            FileInputStream inStream = context.openFileInput("PM25.json");
            byte[] buffer = AppInfo.readFully(inStream);
            String jsonString = new String(buffer);

            JSONArray jsonArray = new JSONArray(jsonString);
            // Returns the pm25 of the first entry whose city equals cityName exactly. Entries with
            // a missing or null city are skipped, so a null cityName matches nothing.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                if (!entry.isNull("city")) {
                    String city = entry.getString("city");
                    if (TextUtils.equals(city, cityName)) {
                        return entry.getInt("pm25");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Parallel rows spelling the same cities: column j in every row is one city, and findCityName
     * returns row 0's column j for a match in any row, so all rows must keep the same order and
     * length. The rows hold simplified Chinese, romanized, traditional Chinese, lowercase pinyin,
     * and simplified names with the 市 suffix.
     */
    public static String[][] cityNameTables = {
            {"天津", "石家庄", "唐山", "秦皇岛", "邯郸", "保定", "张家口",
                    "承德", "廊坊", "沧州", "衡水", "邢台", "太原", "呼和浩特", "沈阳", "大连",
                    "长春", "哈尔滨", "上海", "南京", "苏州", "南通", "连云港", "徐州", "扬州",
                    "无锡", "常州", "镇江", "泰州", "淮安", "盐城", "宿迁", "杭州", "宁波",
                    "温州", "绍兴", "湖州", "嘉兴", "台州", "舟山", "金华", "衢州", "丽水",
                    "合肥", "福州", "厦门", "南昌", "济南", "青岛", "郑州", "武汉", "长沙",
                    "广州", "深圳", "珠海", "佛山", "中山", "江门", "东莞", "惠州", "肇庆",
                    "南宁", "海口", "重庆", "成都", "贵阳", "昆明", "拉萨", "西安", "兰州",
                    "西宁", "银川", "乌鲁木齐", "北京", "湘潭", "株洲"},
            {"Tianjin", "Shijiazhuang", "Tangshan", "Qinhuangdao", "Handan",
                    "Baoding", "Zhangjiakou", "Chengde", "Langfang", "Cangzhou", "Hengshui",
                    "Xingtai", "Taiyuan", "Hohhot", "Shenyang", "Dalian", "Evergreen", "Harbin",
                    "Shanghai", "Nanjing",
                    "hot", "Nantong",
                    "Lianyungang", "Xuzhou", "Yangzhou", "Wuxi", "Changzhou", "Zhenjiang",
                    "Taizhou", "Huai", "Yancheng", "Suqian", "Hangzhou", "Ningbo", "Wenzhou",
                    "Shaoxing", "Huzhou", "Jiaxing", "Taizhou", "Zhoushan", "Jinhua", "Quzhou",
                    "Yeosu", "Hefei", "Fuzhou", "Xiamen", "Nanchang", "Jinan", "Qingdao",
                    "Zhengzhou", "Wuhan", "Changsha", "Guangzhou", "Shenzhen", "Zhuhai", "Foshan",
                    "Zhongshan", "Jiangmen", "Dongguan", "Huizhou", "Zhaoqing", "Nanning",
                    "Sea", "Chongqing", "Chengdu", "Guiyang", "Kunming", "Lhasa", "Xian", "Maryland",
                    "Xining", "Yinchuan", "Urumqi", "Beijing", "Xiangtan", "Zhuzhou"},
            {"天津", "石家莊", "唐山", "秦皇島", "邯鄲", "保定",
                    "張家口", "承德", "廊坊", "滄州", "衡水", "邢台", "太原", "呼和浩特", "瀋陽",
                    "大連", "長春", "哈爾濱", "上海", "南京", "蘇州", "南通", "連雲港", "徐州",
                    "揚州", "無錫", "常州", "鎮江", "泰州", "淮安", "鹽城", "宿遷", "杭州",
                    "寧波", "溫州", "紹興", "湖州", "嘉興", "台州", "舟山", "金華", "衢州",
                    "麗水", "合肥", "福州", "廈門", "南昌", "濟南", "青島", "鄭州", "武漢",
                    "長沙", "廣州", "深圳", "珠海", "佛山", "中山", "江門", "東莞", "惠州",
                    "肇慶", "南寧", "海口", "重慶", "成都", "貴陽", "昆明", "拉薩", "西安",
                    "蘭州", "西寧", "銀川", "烏魯木齊", "北京", "湘潭", "株洲"},
            {"tianjin", "shijiazhuang", "tangshan", "qinhuangdao", "handan", "baoding",
                    "zhangjiakou", "chengde", "langfang", "cangzhou", "hengshui", "xingtai",
                    "taiyuan", "huhehaote", "shenyang", "dalian", "changchun", "haerbin",
                    "shanghai", "nanjing", "suzhou", "nantong", "lianyungang", "xuzhou", "yangzhou",
                    "wuxi", "changzhou", "zhenjiang", "taizhou", "huaian", "yancheng", "suqian",
                    "hangzhou", "ningbo", "wenzhou", "shaoxing", "huzhou", "jiaxing", "taizhou",
                    "zhoushan", "jinhua", "quzhou", "lishui", "hefei", "fuzhou", "xiamen",
                    "nanchang", "jinan", "qingdao", "zhengzhou", "wuhan", "changsha", "guangzhou",
                    "shenzhen", "zhuhai", "foshan", "zhongshan", "jiangmen", "dongguan",
                    "huizhou", "zhaoqing", "nanning", "haikou", "chongqing", "chengdu",
                    "guiyang", "kunming", "lasa", "xian", "lanzhou", "xining", "yinchuan",
                    "wulumuqi", "beijing", "xiangtan", "zhuzhou"},
            {"天津市", "石家庄市", "唐山市", "秦皇岛市", "邯郸市", "保定市",
                    "张家口市", "承德市", "廊坊市", "沧州市", "衡水市", "邢台市", "太原市", "呼和浩特市",
                    "沈阳市", "大连市", "长春市", "哈尔滨市", "上海市", "南京市", "苏州市",
                    "南通市", "连云港市", "徐州市", "扬州市", "无锡市", "常州市", "镇江市",
                    "泰州市", "淮安市", "盐城市", "宿迁市", "杭州市", "宁波市", "温州市",
                    "绍兴市", "湖州市", "嘉兴市", "台州市", "舟山市", "金华市", "衢州市",
                    "丽水市", "合肥市", "福州市", "厦门市", "南昌市", "济南市", "青岛市",
                    "郑州市", "武汉市", "长沙市", "广州市", "深圳市", "珠海市", "佛山市",
                    "中山市", "江门市", "东莞市", "惠州市", "肇庆市", "南宁市", "海口市",
                    "重庆市", "成都市", "贵阳市", "昆明市", "拉萨市", "西安市", "兰州市",
                    "西宁市", "银川市", "乌鲁木齐市", "北京市", "湘潭市", "株洲市"}
    };

    /**
     * Resolves a located-city id to its row-0 name in cityNameTables, or to null when the stored
     * name appears in no row. Example: a stored "shanghai" matches row 3 at column 18 and returns
     * "上海".
     */
    public static String findCityName(Context context, int cityId) {
        // Only one stored name is checked, so the outer loop below runs once.
        String[] cityNamesStores = {
                WeatherPrefs.getLocatedCity(context, cityId)
        };
        boolean match = false;
        String matchedName = "";
        // Map any known spelling of the city to its name in the first table.
        for (String cityName : cityNamesStores){
            // All rows are scanned even after a match, because break leaves only the current row,
            // so a later row's match overwrites matchedName. Within a row the first column wins,
            // so "Taizhou" and "taizhou" both map to "泰州", not "台州".
            for (String[] nameTable : cityNameTables) {
                for (int j = 0; j < nameTable.length; j++) {
                    if (cityName.equals(nameTable[j])) {
                        match = true;
                        matchedName = cityNameTables[0][j];
                        break;
                    }
                }
            }
        }

        // matchedName starts empty, so the flag rather than the string decides between returning a
        // name and returning null.
        if (match){
            return matchedName;
        }
        return null;
    }
}
