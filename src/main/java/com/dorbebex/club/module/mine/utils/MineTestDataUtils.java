/*
 * Returns canned response text for a request name, standing in for server replies. All values sit
 * in private static fields that the static initializer fills once, when the class is first used,
 * so they are ready before getTestData can run. Three keys map to JSON documents: task detail,
 * vote list and photo list. The other six known keys return the plain word "mineabout", and any
 * other key returns an empty string.
 */
package com.dorbebex.club.module.mine.utils;

/**
 * Has only static members; constructing an instance gives access to nothing extra.
 */
public class MineTestDataUtils {

    /**
     * None of these fields has an initializer; each gets its value in the static block below and
     * is not written anywhere else.
     */
    private static String minecenter;
    private static String minetaskdetail;
    private static String minefollow;
    private static String minemessage;
    private static String minepost;
    private static String mineremind;
    private static String minetask;
    private static String minevote;
    private static String minephoto;

    public MineTestDataUtils() {
    }

    /**
     * Maps a request name to its stored string. For example, "mypoll" returns the vote JSON and
     * "gethome" returns "mineabout". A null type throws NullPointerException from the String
     * switch.
     */
    public static String getTestData(String type) {
        String testData;
        switch (type) {
            case "gethome":         //minecenter
                testData = minecenter;
                break;
            case "taskview":        //minetaskdetail
                testData = minetaskdetail;
                break;
            case "getfollowlist":   //minefollow
                testData = minefollow;
                break;
            case "mypm":            //minemessage
                testData = minemessage;
                break;
            case "myposts":         //minepost
                testData = minepost;
                break;
            case "mynotice":        //mineremind
                testData = mineremind;
                break;
            case "tasklist":        //minetask
                testData = minetask;
                break;
            case "mypoll":          //minevote
                testData = minevote;
                break;
            case "getsomeonehandphoto":          //minephoto
                testData = minephoto;
                break;
            default:
                // Unknown names give "" rather than null, so callers can use the result without a
                // null check.
                testData = "";
                break;
        }
        return testData;
    }

    static {
        // The home key returns the bare word "mineabout", which is not JSON, so a caller that
        // parses it as JSON will fail.
        minecenter = "mineabout";
        // Task detail reply. In the text, each "\\/" becomes the JSON escape "\/" for "/", and
        // "\\\"" becomes an escaped quote inside the viewmessage HTML. Line breaks between keys
        // and values are ordinary JSON whitespace, so the document still parses.
        minetaskdetail = "{\n" +
                "        \"ver\":\"9\",\n" +
                "            \"seq\":\"1\",\n" +
                "            \"result\":\"0000\",\n" +
                "            \"resultmsg\":\"成功\",\n" +
                "            \"comment\":null,\n" +
                "            \"taskid\":\"60\",\n" +
                "            \"icon\":\n" +
                "        \"http:\\/\\/img.club.example\\/data\\/attachment\\/plugin\\/095036ucfve64cnaxxqpvg.png\",\n" +
                "                \"name\":\"华为nova3\\/3i购机报道帖\",\n" +
                "            \"applicants\":\"14233\",\n" +
                "            \"reward\":\"积分\",\n" +
                "            \"prize\":\"腰果\",\n" +
                "            \"bonus\":\"3\",\n" +
                "            \"applyperiod\":\"\",\n" +
                "            \"description\":\"新新新新人来报道啦！凡华为nova3\\/3i购机用户在报道帖中回复，可获得3个腰果奖励。（报道帖已在华为nova3\\/3i版块长期置顶）\",\n" +
                "            \"viewmessage\":\n" +
                "        \"在“<a href=\\\"forum.php?mod=forumdisplay&fid=3793\\\"><strong>华为nova3\\/3i<\\/strong><\\/a>”回复主题 1 次\",\n" +
                "                \"relatedtaskid\":\"0\",\n" +
                "            \"relatedtaskname\":null,\n" +
                "            \"applyperm\":null,\n" +
                "            \"tasklimits\":\"0\",\n" +
                "            \"status\":-2,\n" +
                "            \"csc\":0,\n" +
                "            \"shareurl\":null,\n" +
                "            \"userstatus\":1\n" +
                "    }";
        // The follow, message, post, remind and task keys all hold the same non-JSON word as the
        // home key.
        minefollow = "mineabout";
        minemessage = "mineabout";
        minepost = "mineabout";
        mineremind = "mineabout";
        minetask = "mineabout";
        // Vote list reply. totalnum "1" agrees with the single entry in list, and the fields mix
        // types: views and dateline are numbers while voters and displayorder are strings.
        minevote = "{\n" +
                "\t\"ver\": \"9\",\n" +
                "\t\"seq\": \"1\",\n" +
                "\t\"result\": \"0000\",\n" +
                "\t\"totalnum\": \"1\",\n" +
                "\t\"list\": [{\n" +
                "\t\t\"tid\": \"15374834\",\n" +
                "\t\t\"subject\": \"第2期， 第三方应用兼容性优化idea征集投票啦\",\n" +
                "\t\t\"dateline\": 1520910419000,\n" +
                "\t\t\"expiration\": 0,\n" +
                "\t\t\"displayorder\": \"0\",\n" +
                "\t\t\"views\": 19028,\n" +
                "\t\t\"imgurl\": \"http:\\/\\/img.club.example\\/data\\/attachment\\/forum\\/201803\\/13\\/110449clqwnwogbezxghyw.jpg\",\n" +
                "\t\t\"heatlevel\": 0,\n" +
                "\t\t\"voters\": \"1399\",\n" +
                "\t\t\"addr\": \"https:\\/\\/forum.club.example\\/plugin.php?id=pollhw:poll&mod=detail&tid=15374834\"\n" +
                "\t}]\n" +
                "}";
        // Photo list reply. totalnum "3" matches the three handphotolist entries, width and height
        // are given as strings, and praised is a true JSON boolean. resultmsg comes last, which is
        // fine because JSON key order carries no meaning.
        minephoto = "{\n" +
                "\t\"ver\": \"9\",\n" +
                "\t\"seq\": \"1\",\n" +
                "\t\"result\": \"0000\",\n" +
                "\t\"isvgroup\": false,\n" +
                "\t\"totalnum\": \"3\",\n" +
                "\t\"username\": \"testuser0001\",\n" +
                "\t\"avatar\": \"https:\\/\\/img2.club.example\\/data\\/avatar\\/000\\/00\\/00\\/01_avatar_big.jpg?_t=1525335258\",\n" +
                "\t\"handphotolist\": [{\n" +
                "\t\t\"tid\": \"17175343\",\n" +
                "\t\t\"message\": \"\",\n" +
                "\t\t\"perfect\": \"1\",\n" +
                "\t\t\"imgurl\": \"https:\\/\\/files.club.example\\/dl\\/pic\\/2018\\/09\\/10\\/76185ef41a017238cf12a017049fe5c3_IMG_20180818_191201.jpg?mode=download\",\n" +
                "\t\t\"width\": \"720\",\n" +
                "\t\t\"height\": \"960\",\n" +
                "\t\t\"multigraph\": \"3\",\n" +
                "\t\t\"color\": \"-10722724\",\n" +
                "\t\t\"praised\": false\n" +
                "\t}, {\n" +
                "\t\t\"tid\": \"16107847\",\n" +
                "\t\t\"message\": \"\",\n" +
                "\t\t\"perfect\": \"1\",\n" +
                "\t\t\"imgurl\": \"https:\\/\\/files.club.example\\/dl\\/pic\\/2018\\/05\\/31\\/e996a3d788ef943bf8d771e647b1ba81_b56399906a97da590d6f9a21d0213a89_IMG_20170727_183739.jpg?mode=download\",\n" +
                "\t\t\"width\": \"1707\",\n" +
                "\t\t\"height\": \"1280\",\n" +
                "\t\t\"multigraph\": \"1\",\n" +
                "\t\t\"color\": \"-11770320\",\n" +
                "\t\t\"praised\": true\n" +
                "\t}, {\n" +
                "\t\t\"tid\": \"16090554\",\n" +
                "\t\t\"message\": \"\",\n" +
                "\t\t\"perfect\": \"3\",\n" +
                "\t\t\"imgurl\": \"https:\\/\\/files.club.example\\/dl\\/pic\\/2018\\/05\\/29\\/0824146a1ab531bebaf011a7fec8c619_magazine-unlock-05-2.3.994-_EE0378BC1BAB39965A0B7E9B23D9E536.jpg?mode=download\",\n" +
                "\t\t\"width\": \"720\",\n" +
                "\t\t\"height\": \"1280\",\n" +
                "\t\t\"multigraph\": \"1\",\n" +
                "\t\t\"color\": \"-2434600\",\n" +
                "\t\t\"praised\": true\n" +
                "\t}],\n" +
                "\t\"resultmsg\": \"成功\"\n" +
                "}";
    }
}
