package unnamed;

import com.dorbebex.club.view.refresh.api.RefreshInternal;

/**
 * A refresh header or footer (the refresh layout's RefreshInternal under the name its footers
 * use).
 */
public interface BaseCheck extends RefreshInternal {
}
