// Stand-in for the maker's push service: the push app's remote interface (the code only holds one).
package com.hihonor.push.framework.aidl;

public interface IPushInvoke {
}
