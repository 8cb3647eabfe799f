/*
 * Holds one keyed state entry as public fields with getters and setters, and persists it as JSON
 * in the protocol prefs when reset() runs. The only coupling between fields is in setReady, where
 * true also turns active on; every other setter writes just its own field. Within this class
 * reset() is the only step that writes to storage, so setter calls alone change the object in
 * memory but save nothing.
 */
package unnamed;

/**
 * A mutable record that reset() serializes whole to JSON and stores in the protocol prefs under
 * its key.
 */
public class StateRecord {

    /**
     * Serves as the storage key in reset(), so changing it before a reset saves the record under a
     * different entry.
     */
    public String key;

    public String token;

    /**
     * Assigning this public field directly bypasses setReady, so active is not turned on that way.
     */
    public boolean ready;

    public long lastTime;

    public boolean flag;

    public int state;

    public int code;

    public long retryTime;

    public int count;

    public int level;

    public long startTime;

    public boolean enabled;

    public boolean visible;

    public boolean paused;

    public boolean active;

    /**
     * Restores the defaults with a fresh token and persists the result immediately. key, count,
     * paused and visible keep their current values and are saved as they are.
     */
    public void reset() {
        // Every reset replaces the token with a new one from TokenFactory.create, so the token
        // held before is discarded and never saved by this call.
        setToken(TokenFactory.create());
        setReady(false);
        setLastTime(0);
        setFlag(false);
        setState(0);
        setCode(0);
        setRetryTime(0);
        setLevel(0);
        setStartTime(0);
        setEnabled(false);
        // setReady(false) does not clear active, so it is cleared here explicitly.
        setActive(false);
        // Storage is keyed by key, so key must be set before reset() is called.
        PrefsCache.putString3(PrefsCache.getProtocolPrefs(), key, JsonUtils.toJson(this));
        // The record is serialised a second time only for this log line, after the save, from the
        // same field values that were stored.
        Logger2.instance.print(key+ "protocal---8---->"+JsonUtils.toJson(this));
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }



    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        // Becoming ready forces active on. Setting ready to false leaves active unchanged.
        if ( ready ) {
            // Example: setReady(true) followed by setReady(false) leaves ready false but active
            // still true.
            setActive(true);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isFlagged() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(long retryTime) {
        this.retryTime = retryTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
