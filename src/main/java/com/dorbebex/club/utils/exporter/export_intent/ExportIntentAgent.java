/*
 * Carries the decisions made about an incoming link from the link routers to the pages that open
 * it: the target intent, plus flags for login, fast or main-page opening, ads, clear-top, push
 * origin and source. A Builder collects the settings, with alias setters that map the routers'
 * names onto the same fields. build() copies them into a new agent and also writes the source,
 * push id, push type and immediate-back extras onto the target intent. The agent's own setters are
 * private, so after build() only the Parcel constructor sets its state. It is Parcelable so it can
 * travel as an intent extra, and writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.dorbebex.club.utils.exporter.export_intent;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringUtils;

/**
 * 解析出页面需要的信息
 */

public class ExportIntentAgent implements Parcelable, Cloneable{
    private boolean fastOpen;
    private boolean indexOpen;
    private boolean needLogin;
    private boolean showAd;
    private boolean clearTop;
    private boolean fromPush;
    private boolean fromWidget;
    private boolean immBack;
    private long pushId;
    private String openPushType;
    private String source;
    private Intent intent;
    private boolean toUpdateIfNullIntent;
    /**
     * Defaults to true, unlike every other flag, so an agent made straight from the Intent
     * constructor still asks for the permission check.
     */
    private boolean needCheckPermission = true;
    private boolean share;
    private boolean shareToSnapshot;

    /**
     * Package-private, unlike the other fields; in the parcel it is written and read between
     * source and immBack.
     */
    String referrer;
    /**
     * Required by Parcelable so getParcelableExtra can rebuild an agent; createFromParcel
     * delegates to the Parcel constructor, which must read fields in the order writeToParcel wrote
     * them.
     */
    public static final Creator<ExportIntentAgent> CREATOR = new Creator<ExportIntentAgent>() {
        @Override
        public ExportIntentAgent createFromParcel(Parcel source) {
            return new ExportIntentAgent(source);
        }

        @Override
        public ExportIntentAgent[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new ExportIntentAgent[size];
        }
    };

    /**
     * Sets only the intent. Every flag stays false, pushId stays 0, the strings stay null and
     * needCheckPermission stays true; build() then overwrites all of these.
     */
    public ExportIntentAgent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Sets every basic field explicitly, so the agent starts with false flags, push id 0, the
     * openpush type and an empty source; toUpdateIfNullIntent, needCheckPermission, share and
     * shareToSnapshot keep the Builder's field defaults (false, true, false, false).
     */
    public static Builder createBuilder(Intent intent){
        return new Builder().setIntent(intent).fastOpen(false).indexOpen(false).needLogin(false).showAd(false)
                .setClearTop(false).setPushId(0).setOpenPushType(Builder.DEFAULT_OPEN_PUSH_TYPE).setFromPush(false)
                .immBack(false).setFromWidget(false).setSource("");
    }


    /** The builder under the name the exporters use; the same defaults as createBuilder. */
    public static Builder createDefaultExportBuilder(Intent intent) {
        return createBuilder(intent);
    }

    /**
     * Collects the settings for one agent. Its intent is stored by reference, and build() adds
     * extras to that same object, so the caller's intent is changed.
     */
    public static class Builder{
        /**
         * Used by createBuilder, and by build() whenever openPushType is null or empty.
         */
        public static final String DEFAULT_OPEN_PUSH_TYPE="openpush";
        private Intent intent;
        private boolean fastOpen;
        private boolean indexOpen;
        private boolean needLogin;
        private boolean showAd;
        private boolean clearTop;
        private boolean fromPush;
        private String openPushType;
        private long pushId;
        private boolean immBack;
        private boolean fromWidget;
        private String source;
        private boolean toUpdateIfNullIntent;
        private boolean needCheckPermission = true;
        private boolean share;
        private boolean shareToSnapshot;
        public Builder(){}

        // The exporters' names for the same settings: fast open goes straight to the page once the
        // agreement is accepted, index open goes through the main page, the open intent is the
        // intent, the source value the source and the login check needLogin.
        public Builder setDirectToDestancePageAfterProtocalAgreed(boolean direct){
            return fastOpen(direct);
        }

        public Builder setJumpToMainPageAfterProtocalAgreed(boolean jump){
            return indexOpen(jump);
        }

        public Builder setOpenIntent(Intent intent){
            return setIntent(intent);
        }

        public Builder setSourceValue(String source){
            return setSource(source);
        }

        public Builder setCheckLogin(boolean checkLogin){
            return needLogin(checkLogin);
        }

        public Builder setImmBack(boolean immBack){
            return immBack(immBack);
        }

        // The link routers' names: setFlag and setHandled say whether the page needs a login (a
        // post editor does, the main page doesn't), addIntent is the intent.
        public Builder setFlag(boolean needLogin){
            return needLogin(needLogin);
        }

        public Builder setHandled(boolean needLogin){
            return needLogin(needLogin);
        }

        /**
         * Inverts its argument: setNotClearTop(true) stores clearTop false, and
         * setNotClearTop(false) stores true.
         */
        public Builder setNotClearTop(boolean notClearTop){
            return setClearTop(!notClearTop);
        }

        public Builder addIntent(Intent intent){
            return setIntent(intent);
        }

        public Builder setToUpdateIfNullIntent(boolean toUpdate){
            this.toUpdateIfNullIntent = toUpdate;
            return this;
        }

        public Builder setNeedCheckPermission(boolean needCheckPermission){
            this.needCheckPermission = needCheckPermission;
            return this;
        }

        public Builder setShare(boolean share){
            this.share = share;
            return this;
        }

        public Builder setShareToSnapshot(boolean shareToSnapshot){
            this.shareToSnapshot = shareToSnapshot;
            return this;
        }

        public Builder immBack(boolean immBack){
            this.immBack=immBack;
            return this;
        }

        public Builder fastOpen(boolean fastOpen){
            this.fastOpen=fastOpen;
            return this;
        }

        public Builder showAd(boolean showAd){
            this.showAd=showAd;
            return this;
        }

        public Builder setClearTop(boolean clearTop){
            this.clearTop=clearTop;
            return this;
        }

        public Builder setPushId(long pushId){
            this.pushId=pushId;
            return this;
        }

        public Builder setOpenPushType(String openPushType){
            this.openPushType=openPushType;
            return this;
        }

        public Builder setFromPush(boolean fromPush){
            this.fromPush=fromPush;
            return this;
        }

        public Builder setFromWidget(boolean fromWidget){
            this.fromWidget=fromWidget;
            return this;
        }

        public Builder setSource(String source){
            this.source=source;
            return this;
        }

        public Builder indexOpen(boolean indexOpen){
            this.indexOpen=indexOpen;
            return this;
        }

        public Builder needLogin(boolean needLogin){
            this.needLogin=needLogin;
            return this;
        }

        public Builder setIntent(Intent intent){
            this.intent=intent;
            return this;
        }

        /**
         * Copies every builder field into a new agent, then, when an intent is set, writes extras
         * onto that same intent so the target page can read them without the agent.
         */
        public ExportIntentAgent build(){

            ExportIntentAgent agent=new ExportIntentAgent(intent);
            agent.setFastOpen(fastOpen);
            agent.setIndexOpen(indexOpen);
            agent.setNeedLogin(needLogin);
            agent.setShowAd(showAd);
            agent.setClearTop(clearTop);
            agent.setFromPush(fromPush);
            agent.setFromWidget(fromWidget);
            agent.setPushId(pushId);
            agent.setImmBack(immBack);
            agent.toUpdateIfNullIntent = toUpdateIfNullIntent;
            agent.needCheckPermission = needCheckPermission;
            agent.share = share;
            agent.shareToSnapshot = shareToSnapshot;
            // Replaces a null or empty type in the builder field itself, so the agent and the
            // intent extra both carry openpush; for example, setOpenPushType("") ends as openpush.
            if(StringUtils.isEmpty(openPushType)){
                openPushType=DEFAULT_OPEN_PUSH_TYPE;
            }
            agent.setOpenPushType(openPushType);
            agent.setSource(source);
            if(intent!=null) {
                // Skipped for a null or empty source, so the empty source from createBuilder adds
                // no export_source extra.
                if (!StringUtils.isEmpty(source)) {
                    intent.putExtra("export_source", source);
                }
                // Only a positive id is written; the default 0 from createBuilder, or a negative
                // id, leaves export_push_id off the intent.
                if(pushId>0) {
                    intent.putExtra("export_push_id", pushId);
                }
                // These two are always written, even with default values, so the target page can
                // count on them whenever the agent had an intent.
                intent.putExtra("export_openpush_type", openPushType);
                intent.putExtra("export_imm_back", immBack);
            }
            return agent;
        }
    }

    /**
     * getIntent, getIntentAlias and getOpenIntent all return this same field under the names
     * different callers use.
     */
    public Intent getIntent(){
        return intent;
    }
    public Intent getIntentAlias() {return intent;}

    public Intent getOpenIntent() {
        return intent;
    }

    /**
     * isCheckLogin, isJumpToMainPageAfterProtocalAgreed and
     * isDirectToDestancePageAfterProtocalAgreed read needLogin, indexOpen and fastOpen, matching
     * the Builder's alias setters.
     */
    public boolean isCheckLogin() {
        return needLogin;
    }

    public boolean isJumpToMainPageAfterProtocalAgreed() {
        return indexOpen;
    }

    public boolean isDirectToDestancePageAfterProtocalAgreed() {
        return fastOpen;
    }

    public boolean isToUpdateIfNullIntent() {
        return toUpdateIfNullIntent;
    }

    public boolean isNeedCheckPermission() {
        return needCheckPermission;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isShareToSnapshot() {
        return shareToSnapshot;
    }

    public long getPushId() {
        return pushId;
    }
    /**
     * These private setters are called only from build(), so an agent's flags cannot change after
     * it is built except through parceling.
     */
    private void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public String getOpenPushType() {
        return openPushType;
    }
    private void setOpenPushType(String openPushType) {
        this.openPushType = openPushType;
    }

    public String getSource() {
        return source;
    }
    private void setSource(String source) {
        this.source = source;
    }

    public boolean getShowAd() {
        return showAd;
    }
    private void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean getFastOpen() {
        return fastOpen;
    }
    private void setFastOpen(boolean fastOpen) {
        this.fastOpen = fastOpen;
    }

    public boolean getImmBack() {
        return immBack;
    }
    private void setImmBack(boolean immBack) {
        this.immBack = immBack;
    }

    public boolean getIndexOpen() {
        return indexOpen;
    }
    private void setIndexOpen(boolean indexOpen) {
        this.indexOpen = indexOpen;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }
    private void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean getFromPush() {
        return fromPush;
    }
    private void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public boolean getFromWidget() {
        return fromWidget;
    }
    private void setFromWidget(boolean fromWidget) {
        this.fromWidget = fromWidget;
    }

    public boolean getClearTop() {
        return clearTop;
    }
    private void setClearTop(boolean clearTop) {
        this.clearTop = clearTop;
    }

    @Override
    public int describeContents() {
        // Delegates to the intent so any content flags it reports are passed on; with no intent, 0
        // is returned.
        return intent!=null ? intent.describeContents() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 1 or 0 marker comes before the intent so the reader knows whether Intent data follows;
        // the Parcel constructor reads it first.
        if(intent!=null) {
            dest.writeInt(1);
            intent.writeToParcel(dest, flags);
        }else{
            dest.writeInt(0);
        }
        // Booleans are written as ints 1 or 0 in a fixed order: seven flags, the push id, three
        // strings, then five more flags. A new field must go at the same position in the Parcel
        // constructor, or every later read shifts.
        dest.writeInt(fastOpen ? 1 : 0);
        dest.writeInt(indexOpen ? 1 : 0);
        dest.writeInt(needLogin ? 1 : 0);
        dest.writeInt(showAd ? 1 : 0);
        dest.writeInt(clearTop ? 1 : 0);
        dest.writeInt(fromPush ? 1 : 0);
        dest.writeInt(fromWidget ? 1 : 0);
        dest.writeLong(pushId);
        dest.writeString(openPushType);
        // source and referrer pass through StringUtils.nullToEmpty before writing, while
        // openPushType is written as it stands, so it comes back null for an agent made by the
        // Intent constructor.
        dest.writeString(StringUtils.nullToEmpty(source));
        dest.writeString(StringUtils.nullToEmpty(referrer));
        dest.writeInt(immBack ? 1 : 0);
        dest.writeInt(toUpdateIfNullIntent ? 1 : 0);
        dest.writeInt(needCheckPermission ? 1 : 0);
        dest.writeInt(share ? 1 : 0);
        dest.writeInt(shareToSnapshot ? 1 : 0);
    }

    /**
     * Reads in exactly writeToParcel's order; with a 0 marker the intent stays null and reading
     * goes on at fastOpen.
     */
    public ExportIntentAgent(Parcel in) {
        if(in.readInt()==1) {
            this.intent = Intent.CREATOR.createFromParcel(in);
        }
        this.fastOpen = in.readInt()==1;
        this.indexOpen = in.readInt()==1;
        this.needLogin = in.readInt()==1;
        this.showAd = in.readInt()==1;
        this.clearTop = in.readInt()==1;
        this.fromPush = in.readInt()==1;
        this.fromWidget = in.readInt()==1;
        this.pushId = in.readLong();
        this.openPushType = in.readString();
        this.source=in.readString();
        this.referrer=in.readString();
        this.immBack = in.readInt()==1;
        this.toUpdateIfNullIntent = in.readInt()==1;
        // Read back from the parcel, so the field's default true is replaced by whatever was
        // written.
        this.needCheckPermission = in.readInt()==1;
        this.share = in.readInt()==1;
        this.shareToSnapshot = in.readInt()==1;
    }
}
