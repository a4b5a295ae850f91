/*
 * Strips region prefixes from place names so that only the district name is left. It first deletes
 * every occurrence of the strings behind the resource ids hk and kowloon. It then replaces fixed
 * pairs that join a region word (香港, 九龍 or 新界) to a district with the district alone.
 */
package app.helper;

import android.content.Context;

import app.resources2.ResourceIds;

public class PlaceNameNormalizer {
    public static PlaceNameNormalizer getInstance() {
        return Holder.instance;
    }

    /**
     * Each String.replace call is a literal, non-regex swap of every match, applied in the order
     * written, so one step sees the output of the steps before it. For example, "新界沙田" becomes
     * "沙田", and "香港香港仔" becomes "香港仔". A region word that is not followed by a listed district is
     * left as it is. A null name throws a NullPointerException.
     */
    public String normalizePlaceName(Context ctx, String name) {
        name = name
                .replace(ctx.getString(ResourceIds.hk), "")
                .replace(ctx.getString(ResourceIds.kowloon), "");
        // Names that hold none of these pairs pass through unchanged.
        name = name
                .replace("香港堅尼地城", "堅尼地城")
                .replace("香港石塘咀", "石塘咀")
                .replace("香港西營盤", "西營盤")
                .replace("香港上環", "上環")
                .replace("香港中環", "中環")
                .replace("香港金鐘", "金鐘")
                .replace("香港半山區", "半山區")
                .replace("香港山頂", "山頂")
                .replace("香港灣仔", "灣仔")
                .replace("香港銅鑼灣", "銅鑼灣")
                .replace("香港跑馬地", "跑馬地")
                .replace("香港大坑", "大坑")
                .replace("香港掃桿埔", "掃桿埔")
                .replace("香港渣甸山", "渣甸山")
                .replace("香港天后", "天后")
                .replace("香港寶馬山", "寶馬山")
                .replace("香港北角", "北角")
                .replace("香港鰂魚涌", "鰂魚涌")
                .replace("香港西灣河", "西灣河")
                .replace("香港筲箕灣", "筲箕灣")
                .replace("香港柴灣", "柴灣")
                .replace("香港小西灣", "小西灣")
                .replace("香港薄扶林", "薄扶林")
                .replace("香港香港仔", "香港仔")
                .replace("香港鴨脷洲", "鴨脷洲")
                .replace("香港黃竹坑", "黃竹坑")
                .replace("香港壽臣山", "壽臣山")
                .replace("香港淺水灣", "淺水灣")
                .replace("香港舂磡角", "舂磡角")
                .replace("香港赤柱", "赤柱")
                .replace("香港大潭", "大潭")
                .replace("香港石澳", "石澳")
                .replace("九龍尖沙咀", "尖沙咀")
                .replace("九龍油麻地", "油麻地")
                .replace("九龍西九龍", "西九龍")
                .replace("九龍京士柏", "京士柏")
                .replace("九龍旺角", "旺角")
                .replace("九龍大角咀", "大角咀")
                .replace("九龍美孚", "美孚")
                .replace("九龍荔枝角", "荔枝角")
                .replace("九龍長沙灣", "長沙灣")
                .replace("九龍深水埗", "深水埗")
                .replace("九龍石硤尾", "石硤尾")
                .replace("九龍又一村", "又一村")
                .replace("九龍大窩坪", "大窩坪")
                .replace("九龍昂船洲", "昂船洲")
                .replace("九龍紅磡", "紅磡")
                .replace("九龍土瓜灣", "土瓜灣")
                .replace("九龍馬頭角", "馬頭角")
                .replace("九龍馬頭圍", "馬頭圍")
                .replace("九龍啟德", "啟德")
                .replace("九龍九龍城", "九龍城")
                .replace("九龍何文田", "何文田")
                .replace("九龍九龍塘", "九龍塘")
                .replace("九龍筆架山", "筆架山")
                .replace("九龍新蒲崗", "新蒲崗")
                .replace("九龍黃大仙", "黃大仙")
                .replace("九龍東頭", "東頭")
                .replace("九龍橫頭磡", "橫頭磡")
                .replace("九龍樂富", "樂富")
                .replace("九龍鑽石山", "鑽石山")
                .replace("九龍慈雲山", "慈雲山")
                .replace("九龍牛池灣", "牛池灣")
                .replace("九龍坪石", "坪石")
                .replace("九龍九龍灣", "九龍灣")
                .replace("九龍牛頭角", "牛頭角")
                .replace("九龍佐敦谷", "佐敦谷")
                .replace("九龍觀塘", "觀塘")
                .replace("九龍秀茂坪", "秀茂坪")
                .replace("九龍藍田", "藍田")
                .replace("九龍油塘", "油塘")
                .replace("九龍鯉魚門", "鯉魚門")
                .replace("九龍佐敦", "佐敦")
                .replace("九龍太子", "太子")
                .replace("新界葵涌", "葵涌")
                .replace("新界青衣", "青衣")
                .replace("新界荃灣", "荃灣")
                .replace("新界梨木樹", "梨木樹")
                .replace("新界汀九", "汀九")
                .replace("新界深井", "深井")
                .replace("新界青龍頭", "青龍頭")
                .replace("新界馬灣", "馬灣")
                .replace("新界欣澳", "欣澳")
                .replace("新界大欖涌", "大欖涌")
                .replace("新界掃管笏", "掃管笏")
                .replace("新界屯門", "屯門")
                .replace("新界藍地", "藍地")
                .replace("新界洪水橋", "洪水橋")
                .replace("新界廈村", "廈村")
                .replace("新界流浮山", "流浮山")
                .replace("新界天水圍", "天水圍")
                .replace("新界元朗", "元朗")
                .replace("新界新田", "新田")
                .replace("新界落馬洲", "落馬洲")
                .replace("新界錦田", "錦田")
                .replace("新界石崗", "石崗")
                .replace("新界八鄉", "八鄉")
                .replace("新界粉嶺", "粉嶺")
                .replace("新界聯和墟", "聯和墟")
                .replace("新界上水", "上水")
                .replace("新界石湖墟", "石湖墟")
                .replace("新界沙頭角", "沙頭角")
                .replace("新界鹿頸", "鹿頸")
                .replace("新界烏蛟騰", "烏蛟騰")
                .replace("新界大埔墟", "大埔墟")
                .replace("新界大埔", "大埔")
                .replace("新界大埔滘", "大埔滘")
                .replace("新界大尾篤", "大尾篤")
                .replace("新界船灣", "船灣")
                .replace("新界樟木頭", "樟木頭")
                .replace("新界企嶺下", "企嶺下")
                .replace("新界大圍", "大圍")
                .replace("新界沙田", "沙田")
                .replace("新界火炭", "火炭")
                .replace("新界馬料水", "馬料水")
                .replace("新界烏溪沙", "烏溪沙")
                .replace("新界馬鞍山", "馬鞍山")
                .replace("新界清水灣", "清水灣")
                .replace("新界西貢", "西貢")
                .replace("新界大網仔", "大網仔")
                .replace("新界將軍澳", "將軍澳")
                .replace("新界坑口", "坑口")
                .replace("新界調景嶺", "調景嶺")
                .replace("新界馬游塘", "馬游塘")
                .replace("新界大嶼山", "大嶼山")
                .replace("新界東涌", "東涌");

        // The returned string may be shorter than the input but is never null.
        return name;
    }

    /**
     * Holder is loaded on the first getInstance call, so the JVM creates the shared instance then
     * and only once.
     */
    private static abstract class Holder {
        public static final PlaceNameNormalizer instance = new PlaceNameNormalizer();
    }
}
