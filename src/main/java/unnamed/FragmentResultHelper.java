/*
 * Turns a permission request into a fire-and-forget call. register returns a handler whose process
 * adds a headless ResultFragment carrying the permissions and the consumer. The fragment asks the
 * system in onCreate. The answer arrives in onRequestPermissionsResult, where PERMISSIONS turns it
 * into a name-to-granted map, the consumer receives it, and the fragment removes itself. reset
 * drops any request fragment still waiting under TAG.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Permission requests launched from a page: a headless fragment asks the system and hands each
 * permission's answer (granted or not) to the page's consumer.
 */
public class FragmentResultHelper {
    public static final String TAG = "permission_result_fragment";
    public static final int REQUEST_CODE = 1;

    /** The answers of a multi-permission request, one entry a permission. */
    public static final ProtocolCodec<String[], Map<String, Boolean>> PERMISSIONS = new ProtocolCodec<String[], Map<String, Boolean>>() {
        @Override
        public Map<String, Boolean> parseResult(String[] input, int[] answers) {
            // A LinkedHashMap keeps the permissions in the order they were requested.
            Map<String, Boolean> result = new LinkedHashMap<>();
            // A missing or shorter answer array marks the remaining names as denied. For example,
            // names [A, B] with answers [GRANTED] give A=true and B=false.
            for (int i = 0; input != null && i < input.length; i++) {
                result.put(input[i], answers != null && i < answers.length && answers[i] == PackageManager.PERMISSION_GRANTED);
            }
            return result;
        }
    };

    public static ProtocolHandler<String[]> register(Fragment fragment, ValueConsumer<Map<String, Boolean>> allResult) {
        // Uses the page's child manager, so the request fragment belongs to that page.
        return register(fragment.getChildFragmentManager(), allResult);
    }

    public static ProtocolHandler<String[]> register(final FragmentManager manager, final ValueConsumer<Map<String, Boolean>> allResult) {
        return new ProtocolHandler<String[]>() {
            @Override
            public ProtocolCodec<String[], ?> getCodec() {
                return PERMISSIONS;
            }

            @Override
            public void process(String[] message, ProtocolOptions options) {
                ResultFragment request = new ResultFragment();
                request.permissions = message;
                request.consumer = allResult;
                // Committed now, so the fragment is added and asks the system before process
                // returns. State loss is allowed so a request made after state saving still goes
                // through.
                manager.beginTransaction().add(request, TAG).commitNowAllowingStateLoss();
            }

            @Override
            public void reset() {
                Fragment old = manager.findFragmentByTag(TAG);
                if (old != null) {
                    manager.beginTransaction().remove(old).commitNowAllowingStateLoss();
                }
            }
        };
    }

    public static class ResultFragment extends Fragment {
        String[] permissions;
        ValueConsumer<Map<String, Boolean>> consumer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only process sets these fields, so a fragment recreated by the system has none and
            // asks nothing.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (consumer != null) {
                consumer.accept(PERMISSIONS.parseResult(names, grantResults));
            }
            // Removes itself whatever the answer, so no stale fragment stays under TAG.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
