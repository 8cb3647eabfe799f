package unnamed;

import androidx.fragment.app.Fragment;

/**
 * 支持库页面碎片的基类。
 */
public abstract class BaseSupportFragment extends Fragment {
}
