package unnamed;

/**
 * 回调接口
 *
 */
 public interface StringCallback2 {
    /**
     * 返回结果的回调
     */
    void onResult(String caid);
}
