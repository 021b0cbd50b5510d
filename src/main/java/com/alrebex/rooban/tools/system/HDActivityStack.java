/*
 * Keeps a bounded, newest-first history of activity records built from lifecycle callbacks and
 * outgoing start intents, so the recent activity stack can be printed for diagnostics.
 * recordStartIntent pushes a stub record for the target class. recordActivityOnCreate turns that
 * stub, or a destroyed record of the same class, back into a live record. recordActivityOnResume
 * drops stubs left above the resumed activity, and recordActivityOnDestroy removes finishing
 * records and marks the rest destroyed. Every public record method is synchronized on the
 * singleton and works on one linked list whose head is the newest record.
 */
package com.alrebex.rooban.tools.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrebex.rooban.tools.HDUtils;
import com.alrebex.rooban.tools.log.HDLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HDActivityStack {

    /**
     * Holder idiom: the JVM builds the single instance the first time getInstance touches this
     * class, without explicit locking.
     */
    private static class HDActivityStackInner{
        private static HDActivityStack instance = new HDActivityStack();
    }

    public static HDActivityStack getInstance(){
        return HDActivityStackInner.instance;
    }


    /**
     * Upper bound on the list length, enforced by checkListFull before each push at the head.
     */
    private final static int MAX_RECORD = 10;

    /**
     * The head is the newest record and the tail is the oldest, which is evicted first; it is
     * guarded by this object's monitor.
     */
    private LinkedList<ActivityRecordHolder> mActivitiesRecord = new LinkedList<ActivityRecordHolder>();


    /**
     * One lifecycle event of a record; the state tells which event it is and whether flag or
     * isFinishing carries meaning.
     */
    public static class ActivityStateHolder{
        public final static int STATE_NONE =0;
        public final static int STATE_STUB =1;
        public final static int STATE_ONCREATE =2;
        public final static int STATE_ONDESTROY =3;
        public int state;
        public int flag;
        public boolean isFinishing;

        /**
         * Takes the flags from the activity's intent and leaves flag unchanged when there is no
         * intent.
         */
        public void setOnCreate(Activity a){
            Intent i = a.getIntent();
            if(i != null){
                flag = i.getFlags();
            }
            state = STATE_ONCREATE;
        }

        public void setOnCreate(int flag){
            this.flag = flag;
            state = STATE_ONCREATE;
        }

        public void setOnDestroy(boolean finish){
            isFinishing = finish;
            state = STATE_ONDESTROY;
        }

        public void setOnStub(String clazzName){
            state = STATE_STUB;
        }

        /**
         * Renders the event as a short token: flag 0x10000000 gives onCreate_10000000, a
         * non-finishing destroy gives onDestroy_0, and STATE_NONE gives an empty string.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            switch (state) {
            case STATE_STUB:
                sb.append("startIntent") ;
                break;
            case STATE_ONCREATE:
                sb.append("onCreate_" + Integer.toHexString(flag)) ;
                break;
            case STATE_ONDESTROY:
                sb.append("onDestroy_" + (isFinishing?1:0)) ;
                break;
            default:
                break;
            }
            return sb.toString();
        }
    }

    /**
     * One activity instance or pending start in the list. stateList is its event history and
     * curState mirrors the state of the last event added. identify holds the instance hash code,
     * and weakActivity lets the record be matched without keeping the activity alive.
     */
    public static class ActivityRecordHolder{
        public ArrayList<ActivityStateHolder> stateList = new ArrayList();
        public String name;
        public int identify;
        public WeakReference<Activity> weakActivity;
        public int curState;

        /**
         * Stores the weak reference first, then clears the history through the three-argument
         * overload using the class name, hashCode and intent flags.
         */
        public void setOnCreate(Activity activity){
            weakActivity = new WeakReference(activity);
            setOnCreate(activity.getClass().getName(), activity.hashCode(), getIntentFlag(activity));
        }

        /**
         * Starting a new life clears earlier events, so a reused stub or destroyed record is left
         * with a single onCreate event.
         */
        public void setOnCreate(String clazzName,int hashCode , int flag){
            stateList.clear();
            identify = hashCode;
            name = clazzName;

            ActivityStateHolder holder = new ActivityStateHolder();
            holder.setOnCreate(flag);
            stateList.add(holder);
            curState = holder.state;
        }

        /**
         * Appends instead of clearing, so the history reads onCreate then onDestroy until the
         * record is reused.
         */
        public void setOnDestroy(boolean finish){
            ActivityStateHolder holder = new ActivityStateHolder();
            holder.setOnDestroy(finish);
            stateList.add(holder);
            curState = holder.state;
        }

        /**
         * Sets only the name; identify and weakActivity keep whatever values the holder already
         * had.
         */
        public void setOnStub(String clazzName){
            stateList.clear();
            name = clazzName;

            ActivityStateHolder holder = new ActivityStateHolder();
            holder.setOnStub(clazzName);
            stateList.add(holder);
            curState = holder.state;
        }

        /**
         * Prints the name passed through HDUtils.removePackage, then the event tokens in order, as
         * in name(onCreate_0,onDestroy_0); the trailing comma is cut only when there is at least
         * one event.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(HDUtils.removePackage(name)+"(");
            for(int i=0;i<stateList.size();i++){
                sb.append(stateList.get(i).toString()+",");
            }

            if(stateList.size() >0){
                sb.delete(sb.length()-1, sb.length());
            }
            sb.append(")");
            return sb.toString();
        }

        /**
         * Matches on the same object, an equal identify, or the same referent in both weak
         * references.
         */
        public boolean isEqual(ActivityRecordHolder holder){
            if(holder != null){
                if(this == holder) return true;

                if(holder.identify == identify){
                    return true;
                }

                if(holder.weakActivity != null && weakActivity != null && holder.weakActivity.get() == weakActivity.get()){
                    return true;
                }
            }

            return false;
        }

        /**
         * Compares references with the live referent; returns false once the activity has been
         * collected or when no reference was stored, as with stub records.
         */
        public boolean isEqual(Activity activity){
            if(activity != null  && weakActivity != null && weakActivity.get() != null){
                if(weakActivity.get() == activity){
                    return true;
                }
            }
            return false;
        }


        public boolean isEqual(int hashCode){
            if(identify == hashCode){
                return true;
            }
            return false;
        }

        /**
         * Exact class-name match; an empty or null name on either side never matches.
         */
        public boolean isEqual(String name){
            if(!TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(name)){
                return this.name.equals(name);
            }
            return false;
        }

        public boolean isEmpty(){
            return stateList.isEmpty();
        }
    }

    /**
     * There are three paths. With saved state, the activity is a re-creation, so a destroyed or
     * stub record of its class is reused. With FLAG_ACTIVITY_BROUGHT_TO_FRONT and any record of
     * that class present, the same restore runs. Otherwise the newest stub of the class left by
     * recordStartIntent is filled in place, or a new record is pushed on the head.
     */
    public synchronized void recordActivityOnCreate(Activity activity, Bundle savedInstanceState){

        int flag = getIntentFlag(activity);

        if(savedInstanceState != null){
            restoreActivityRecord(activity);
        }else if((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && isInStack(activity.getClass().getName())){
            restoreActivityRecord(activity);
        }else{
            // Runs before the stub lookup, so the oldest record can be evicted even when a stub is
            // reused and nothing is added.
            checkListFull();
            ActivityRecordHolder holder = getStub(activity.getClass().getName());
            if(holder == null){
                holder = new ActivityRecordHolder();
                mActivitiesRecord.addFirst(holder);
            }
            holder.setOnCreate(activity);
        }
    }

    /**
     * Makes the same decision as the Activity overload from plain values. hasInstance selects the
     * restore path as saved state does there, and hashCode becomes identify. No weak reference is
     * stored, so these records are matched by hash code.
     */
    public synchronized void recordActivityOnCreate(String className ,int hashCode, int flag, boolean hasInstance){

        if(hasInstance){
            restoreActivityRecord(className, hashCode, flag);
        }else if((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && isInStack(className)){
            restoreActivityRecord(className, hashCode, flag);
        }else{
            checkListFull();
            ActivityRecordHolder holder = getStub(className);
            if(holder == null){
                holder = new ActivityRecordHolder();
                mActivitiesRecord.addFirst(holder);
            }
            holder.setOnCreate(className,hashCode,flag);
        }
    }

    /**
     * 移除位于该Activity之上的待命记录
     */
    public synchronized void recordActivityOnResume(Activity activity){

        // Walks from the newest record down to the resumed activity's record, removing every stub
        // above it; if the activity has no record, every stub in the list is removed.
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder value = i.next();
            if(value.isEqual(activity)){
                break;
            }

            if(value.curState == ActivityStateHolder.STATE_STUB){
                i.remove();
            }
        }
    }

    /**
     * 移除位于该Activity之上的待命记录
     */
    public synchronized void recordActivityOnResume(String className, int hashcode){

        // Same walk as the Activity overload, stopping at the record whose identify equals
        // hashcode.
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder value = i.next();
            if(value.isEqual(hashcode)){
                break;
            }

            if(value.curState == ActivityStateHolder.STATE_STUB){
                i.remove();
            }

        }
    }

    public synchronized void recordActivityOnDestroy(Activity activity){

        // Finds the newest record holding this activity. A finishing activity's record is dropped,
        // while any other destroy keeps the record as STATE_ONDESTROY so a later re-creation can
        // restore it in place.
        ActivityRecordHolder findStub = null;
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder holder = i.next();
            if(holder.isEqual(activity)){
                findStub = holder;
                break;
            }
        }

        if(findStub != null){
            if(activity.isFinishing()){
                mActivitiesRecord.remove(findStub);
            }else{
                findStub.setOnDestroy(activity.isFinishing());
            }
        }else{
            HDLogger.d("fatal error 1. can't found activity="+ activity.toString());
        }
    }

    public synchronized void recordActivityOnDestroy(String clazzName, int hashcode, boolean isFinishing){
        // Same as the Activity overload, but matched by hash code, with the finishing state given
        // by the caller.
        ActivityRecordHolder findStub = null;
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder holder = i.next();
            if(holder.isEqual(hashcode)){
                findStub = holder;
                break;
            }
        }

        if(findStub != null){
            if(isFinishing){
                mActivitiesRecord.remove(findStub);
            }else{
                findStub.setOnDestroy(isFinishing);
            }
        }else{
            HDLogger.d("fatal error 2. can't found activity="+ clazzName);
        }
    }

    public synchronized void recordStartIntent(Intent intent ){
        // Intents without an explicit component class name are ignored, so no stub is recorded for
        // them.
        if(intent == null || intent.getComponent() == null){
            return;
        }

        String name = intent.getComponent().getClassName();
        if(TextUtils.isEmpty(name)){
            return;
        }

        int flag = intent.getFlags();
        // With bring-to-front or clear-top, records from the head down to and including the newest
        // one of the target class are dropped. For example, [C, B, A] started for A becomes empty,
        // then the new stub makes it [A stub]. If no record of that class exists, nothing is
        // removed.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                || (Intent.FLAG_ACTIVITY_CLEAR_TOP & flag) != 0) {

            ActivityRecordHolder findStub = null;

            Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
            List<ActivityRecordHolder> tmpList = new ArrayList();
            //先查询需要删除多少个activity
            while (i.hasNext()) {
                ActivityRecordHolder holder = i.next();
                tmpList.add(holder);
                if (holder.isEqual(name)) {
                    findStub = holder;
                    break;
                }
            }

            if(findStub != null){
                for(int m=0;m<tmpList.size();m++){
                    mActivitiesRecord.remove(tmpList.get(m));
                }
            }
        }

        // The stub is pushed on the head whichever flags were set.
        checkListFull();

        ActivityRecordHolder holder = new ActivityRecordHolder();
        holder.setOnStub(name);
        mActivitiesRecord.addFirst(holder);
    }


    /**
     * Lists records newest first, joined by "<-", and cuts the last separator; an empty list gives
     * an empty string. Only the traversal holds the lock.
     */
    public String getActivityRecord(){
        StringBuilder sb = new StringBuilder();

        synchronized (this) {
            Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
            while(i.hasNext()){
                sb.append(i.next().toString() +"<-");
            }
        }

        int pos = sb.length();
        if(pos >= 2){
            sb.delete(pos-2, pos);
        }
        return sb.toString();
    }

    /**
     * 超过预设值，自动删除最老的记录
     */
    private void checkListFull(){
        // Removes at most one record; since every push at the head follows this check, the list
        // never exceeds MAX_RECORD.
        if(mActivitiesRecord.size() >= MAX_RECORD){
            mActivitiesRecord.removeLast();
        }
    }

    /**
     * 从已存在的记录中恢复，途中遇到的其他待命或已销毁记录会被移除
     */
    private void restoreActivityRecord(Activity activity){
        // Only destroyed and stub records are candidates, and live records passed on the way are
        // kept. For example, [X stub, B destroyed, C live, A destroyed] restoring A removes X and
        // B and reuses A where it sits, giving [C, A]. With no candidate, a new record is pushed
        // on the head.
        String clazzName = activity.getClass().getName();

        List<ActivityRecordHolder> tmpList = new ArrayList();
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder value = i.next();
            if(value.curState == ActivityStateHolder.STATE_ONDESTROY ||value.curState == ActivityStateHolder.STATE_STUB){
                if(value.isEqual(clazzName)){
                    mActivitiesRecord.removeAll(tmpList);
                    value.setOnCreate(activity);
                    return;
                }else{
                    tmpList.add(value);
                }
            }
        }

        checkListFull();
        ActivityRecordHolder holder = new ActivityRecordHolder();
        mActivitiesRecord.addFirst(holder);
        holder.setOnCreate(activity);
    }

    /**
     * 从已存在的记录中恢复，途中遇到的其他待命或已销毁记录会被移除
     */
    private void restoreActivityRecord(String clazzName, int hashCode, int flag){
        // Value-based twin of the Activity overload; a reused record keeps any weak reference it
        // already had.
        List<ActivityRecordHolder> tmpList = new ArrayList();
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder value = i.next();
            if(value.curState == ActivityStateHolder.STATE_ONDESTROY || value.curState == ActivityStateHolder.STATE_STUB){
                if(value.isEqual(clazzName)){
                    mActivitiesRecord.removeAll(tmpList);
                    value.setOnCreate(clazzName, hashCode, flag);
                    return;
                }else{
                    tmpList.add(value);
                }
            }
        }

        checkListFull();
        ActivityRecordHolder holder = new ActivityRecordHolder();
        mActivitiesRecord.addFirst(holder);
        holder.setOnCreate(clazzName, hashCode, flag);
    }

    private boolean isInStack(String clazzName){
        // True when a record of the class exists in any state, including stub and destroyed.
        return getRecordHolder(clazzName) != null;
    }

    //找到记录
    private ActivityRecordHolder getRecordHolder(String clazzName){
        ActivityRecordHolder findStub = null;
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder value = i.next();
            if(value.isEqual(clazzName)){
                findStub = value;
                break;
            }
        }
        return findStub;
    }

    //找到待命的正确记录
    private ActivityRecordHolder getStub(String clazzName){
        // Returns the newest stub of the class; live or destroyed records of that class are
        // skipped.
        ActivityRecordHolder findStub = null;
        Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
        while(i.hasNext()){
            ActivityRecordHolder value = i.next();
            if(value.isEqual(clazzName) && value.curState == ActivityStateHolder.STATE_STUB){
                findStub = value;
                break;
            }
        }
        return findStub;
    }



    /**
     * These checks look only at the newest record and return false on an empty list.
     */
    private boolean isTopInStack(Activity activity){
        if(mActivitiesRecord.size() >  0){
            ActivityRecordHolder stub = mActivitiesRecord.getFirst();
            return stub.isEqual(activity);
        }
        return false;
    }

    private boolean isTopInStack(int hashcode){
        if(mActivitiesRecord.size() >  0){
            ActivityRecordHolder stub = mActivitiesRecord.getFirst();
            return stub.isEqual(hashcode);
        }
        return false;
    }

    private boolean isTopInStack(String clazzName){
        if(mActivitiesRecord.size() >  0){
            ActivityRecordHolder stub = mActivitiesRecord.getFirst();
            return stub.isEqual(clazzName);
        }
        return false;
    }

    /**
     * Removes records from the head until stub is reached, and stub itself when isDeleteDest is
     * set. If stub is not in the list, every record is removed. Returns true for any non-null
     * stub.
     */
    private boolean deleteUpStack(ActivityRecordHolder stub, boolean isDeleteDest) {
        if (stub != null) {
            Iterator<ActivityRecordHolder> i = mActivitiesRecord.iterator();
            while (i.hasNext()) {
                ActivityRecordHolder holder = i.next();
                if(holder != stub){
                    i.remove();
                    continue;
                }

                if (isDeleteDest) {
                    i.remove();
                }
                break;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the flags of the activity's intent, or 0 when it has no intent.
     */
    private static int getIntentFlag(Activity activity){
        int flag = 0;
        Intent intent = activity.getIntent();
        if (intent != null) {
            flag = intent.getFlags();
        }
        return flag;
    }
}
