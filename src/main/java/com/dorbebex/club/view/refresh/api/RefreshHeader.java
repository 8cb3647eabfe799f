package com.dorbebex.club.view.refresh.api;

import androidx.annotation.RestrictTo;

/**
 * 刷新头部接口
 */


@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshHeader extends RefreshInternal {
}
