/*
 * Plain holder for one owned shop prop: each field is set through its setter and read back
 * unchanged through its getter, with no validation, derived values or defaults beyond Java's, and
 * test_json carries a sample response of the shape these fields describe.
 */
package com.dorbebex.club.module.petalshop.bean;

public class PetalShopPropsBean {
    private String dateline; // 到期时间
    private String id; // 道具id
    /**
     * Distinct from id: in the sample both entries share prop_id 1 while their ids are 5 and 2, so
     * id tells individual entries apart and propId can repeat.
     */
    private String propId; // prop_id 道具id
    private String propImg; // prop_img
    private String propName; // prop_name 道具名称
    private String specification; // specification 道具说明
    /**
     * Kept as an int although the sample sends status as the quoted string "0".
     */
    private int status; // 使用状态

    public String getDateline() {
        return dateline;
    }

    public String getId() {
        return id;
    }

    public String getPropId() {
        return propId;
    }

    public String getPropImg() {
        return propImg;
    }

    public String getPropName() {
        return propName;
    }

    public String getSpecification() {
        return specification;
    }

    public int getStatus() {
        return status;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setPropImg(String propImg) {
        this.propImg = propImg;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sample payload only, and nothing in this class reads it; its data array uses snake_case keys
     * such as prop_id and prop_img rather than the camelCase field names.
     */
    public static final String test_json = "{\"ver\":\"1\",\"seq\":\"100\",\"result\":\"0000\",\"loginuid\":558,\"data\":[{\"id\":\"5\",\"prop_id\":\"1\",\"prop_name\":\"\\u6539\\u540d\\u5361\",\"specification\":\"\\u4f7f\\u7528\\u8be5\\u9053\\u5177\\u80fd\\u4fee\\u6539\\u60a8\\u7684\\u7ad9\\u5185\\u6635\\u79f0\",\"prop_img\":\"https:\\/\\/assets.example\\/data\\/attachment\\/plugin\\/142903kewfdehfperws9h0.png\",\"status\":\"0\",\"dateline\":\"2021.12.20 11:20\"},{\"id\":\"2\",\"prop_id\":\"1\",\"prop_name\":\"\\u6539\\u540d\\u5361\",\"specification\":\"\\u4f7f\\u7528\\u8be5\\u9053\\u5177\\u80fd\\u4fee\\u6539\\u60a8\\u7684\\u7ad9\\u5185\\u6635\\u79f0\",\"prop_img\":\"https:\\/\\/assets.example\\/data\\/attachment\\/plugin\\/142903kewfdehfperws9h0.png\",\"status\":\"0\",\"dateline\":\"2021.12.15 15:22\"}]}";

}
