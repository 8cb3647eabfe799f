package unnamed;

import java.lang.ref.Reference;

/**
 * Description 引用回调接口
 */

@Deprecated
public interface ReferenceCallback {

    /**
     * 引用回调
     */

    void onReference(Reference<?> reference);
}
