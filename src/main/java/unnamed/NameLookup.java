package unnamed;

/**
 * 根据域名名称匹配域名主机
 *
 */
@Deprecated
public interface NameLookup {
    /**
     * 根据一个主机名称,返回一个主机类型
     */
    ExtractorHost lookup(String hostname);
}
