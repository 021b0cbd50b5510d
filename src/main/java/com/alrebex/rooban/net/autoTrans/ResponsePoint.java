/*
 * Maps named fields of a JSON response onto a tree of typed points, each reading one key and
 * holding the value it found. A builder chain of add, addTIn and out collects points into a list,
 * and end() freezes that list into a tree's array, so end() or out() must run before a tree is
 * filled or queried. setAll or setRoot then pushes one JSONObject through the points in order:
 * tree points descend into their sub-object, and array points turn each element into a module
 * through a ResponseModuleBuilder. Typed getters read the stored value back and refuse a point of
 * another type.
 */
package com.alrebex.rooban.net.autoTrans;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponsePoint {

    /**
     * nativeName is the lookup name used by getChild and getTip; responseKey is the JSON key read
     * from the object passed to set.
     */
    String nativeName;
    String responseKey;
    /**
     * Holds the boxed value from the last set call, the list for arrays or the sub-object for
     * trees; null means the value was absent or could not be converted.
     */
    Object responseValue;
    int pointType;
    ResponseModuleBuilder builder;
    /**
     * When true, the scalar setters and setArray throw HDDataError if they end with a null value;
     * the three-argument constructor leaves it false.
     */
    boolean noNull;

    /**
     * Selects which setter set() runs and which getter is allowed; POINT_TYPE_POINT has no case in
     * set(), so set() never fills such a point.
     */
    public final static int POINT_TYPE_POINT = 0;
    public final static int POINT_TYPE_INT = 1;
    public final static int POINT_TYPE_DOUBLE = 2;
    public final static int POINT_TYPE_LONG = 3;
    public final static int POINT_TYPE_STRING = 4;
    public final static int POINT_TYPE_ARRAY = 5;
    public final static int POINT_TYPE_TREE = 6;
    public final static int POINT_TYPE_BOOLEAN = 7;


    private final static String POINTTYPEERRORMESSAGE = "point type error";

    public ResponsePoint(String nativeName, String responseKey, int pointType) {
        this.nativeName = nativeName;
        this.responseKey = responseKey;
        this.pointType = pointType;
        noNull = false;
    }

    public ResponsePoint(String nativeName, String responseKey, int pointType, boolean noNull) {
        this.nativeName = nativeName;
        this.responseKey = responseKey;
        this.pointType = pointType;
        this.noNull = noNull;
    }

    public void setArrayModule(ResponseModuleBuilder builder) {
        this.builder = builder;
    }

    /**
     * Dispatches on pointType; a type with no case leaves the value untouched. A JSONException
     * from a sub-object or array of the wrong shape propagates to the caller.
     */
    public void set(JSONObject jo) throws JSONException {
        switch (pointType) {
            case POINT_TYPE_INT:
                setInt(jo);
                break;
            case POINT_TYPE_DOUBLE:
                this.setFloat(jo);
                break;
            case POINT_TYPE_LONG:
                this.setLong(jo);
                break;
            case POINT_TYPE_STRING:
                this.setString(jo);
                break;
            case POINT_TYPE_ARRAY:
                this.setArray(jo);
                break;
            case POINT_TYPE_TREE:
                this.setTree(jo);
                break;
            case POINT_TYPE_BOOLEAN:
                this.setBoolean(jo);
                break;
        }
    }

    /**
     * Runs after the value is stored, so the field is already overwritten when the error is
     * thrown.
     */
    private void checkNull() {
        if (noNull && responseValue == null) {
            throw new HDDataError(responseKey + " is null");
        }
    }

    /**
     * Trees must be overridden by ResponseTree
     */
    public void setTree(JSONObject jo) throws JSONException {
        // Reached when a POINT_TYPE_TREE point was built as a plain ResponsePoint; the builder's
        // add rejects that type, so trees come from addT or addTIn.
        throw new IllegalStateException("this point need ResponseTree");
    }

    public void setInt(JSONObject jo) throws JSONException {
        try {
            // A missing key or a JSON null gives null, and a value getInt cannot convert, such as
            // "abc", throws a JSONException that is caught and also gives null, so callers see
            // both cases the same way.
            this.responseValue = jo.isNull(responseKey) ? null : jo.getInt(responseKey);
        } catch (JSONException e) {
            this.responseValue = null;
        }

        checkNull();
    }

    public void setFloat(JSONObject jo) throws JSONException {
        try {
            this.responseValue = jo.isNull(responseKey) ? null : jo.getDouble(responseKey);
        } catch (JSONException e) {
            this.responseValue = null;
        }
        checkNull();
    }

    public void setLong(JSONObject jo) throws JSONException {
        try {
            this.responseValue = jo.isNull(responseKey) ? null : jo.getLong(responseKey);
        } catch (JSONException e) {
            this.responseValue = null;
        }
        checkNull();
    }

    public void setString(JSONObject jo) throws JSONException {
        try {
            this.responseValue = jo.isNull(responseKey) ? null : jo.getString(responseKey);
        } catch (JSONException e) {
            this.responseValue = null;
        }
        checkNull();
    }

    public void setBoolean(JSONObject jo) throws JSONException {
        try {
            this.responseValue = jo.isNull(responseKey) ? null : jo.getBoolean(responseKey);
        } catch (JSONException e) {
            this.responseValue = null;
        }
        checkNull();
    }

    public void setArray(JSONObject jo) throws JSONException {
        ArrayList<Object> arr = new ArrayList<>();
        // Unlike the scalar setters, a value that is not an array throws out of here uncaught; a
        // missing key or an absent builder yields an empty list, never null, so checkNull cannot
        // fire for arrays.
        JSONArray ja = jo.isNull(responseKey) ? null : jo.getJSONArray(responseKey);
        if (builder != null && ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                try {
                    // An element whose module throws HDDataError is dropped, so the list can be
                    // shorter than the JSON array; three elements with the second failing a noNull
                    // point inside its tree give a list of two. A JSONException still aborts the
                    // whole array.
                    Object o = builder.getModule(ja.getJSONObject(i));
                    arr.add(o);
                } catch (HDDataError ignored) {

                }
            }
        }
        this.responseValue = arr;
        checkNull();
    }

    public boolean getValue_Boolean() {
        if (pointType != POINT_TYPE_BOOLEAN) {
            throw new IllegalStateException(POINTTYPEERRORMESSAGE);
        }
        // Each getter checks the declared type first, then substitutes a default for null: false
        // here, -1 for int, double and long, null for string and an empty list for arrays. Use
        // isEmpty() to tell an absent value from a stored -1.
        return responseValue != null ? (boolean) responseValue : false;
    }

    public int getValue_Int() {
        if (pointType != POINT_TYPE_INT) {
            throw new IllegalStateException(POINTTYPEERRORMESSAGE);
        }
        return this.responseValue != null ? (int) responseValue : -1;
    }

    public double getValue_Double() {
        if (pointType != POINT_TYPE_DOUBLE) {
            throw new IllegalStateException(POINTTYPEERRORMESSAGE);
        }
        return this.responseValue != null ? (double) responseValue : -1;
    }

    public long getValue_Long() {
        if (pointType != POINT_TYPE_LONG) {
            throw new IllegalStateException(POINTTYPEERRORMESSAGE);
        }
        return this.responseValue != null ? (long) responseValue : -1;
    }

    public String getValue_String() {
        if (pointType != POINT_TYPE_STRING) {
            throw new IllegalStateException(POINTTYPEERRORMESSAGE);
        }
        return this.responseValue != null ? (String) responseValue : null;
    }

    public List<Object> getValue_Array() {
        if (pointType != POINT_TYPE_ARRAY) {
            throw new IllegalStateException(POINTTYPEERRORMESSAGE);
        }
        // The empty list returned for null is new on each call, so adding to it does not change
        // the point.
        return this.responseValue != null ? (ArrayList<Object>) responseValue : new ArrayList<>();
    }

    /**
     * For a tree, this reports whether its sub-object was present on the last setTree.
     */
    public boolean isEmpty() {
        return responseValue == null;
    }

    /**
     * A point whose value is an object of further points; it serves both as the root of a response
     * and as a nested node reached through responseKey.
     */
    public static class ResponseTree extends ResponseTreeBuilder {

        /**
         * Filled by end() through setPoints or by the four-argument constructor; getChild, setAll
         * and getTip iterate it, so it must be set before any of them runs.
         */
        ResponsePoint[] pointArr;

        /**
         * Root tree with null name and key, since setRoot feeds it the whole object rather than
         * reading a key.
         */
        public ResponseTree() {
            super(null, null, POINT_TYPE_TREE);
        }

        /**
         * Used by addTIn for nested trees that receive their points later through end().
         */
        private ResponseTree(String nativeName, String responseKey, int pointType) {
            super(nativeName, responseKey, pointType);
        }

        public ResponseTree(String nativeName, String responseKey, int pointType, ResponsePoint[] points) {
            super(nativeName, responseKey, pointType);
            this.pointArr = points;
        }

        @Override
        protected void setPoints(ResponsePoint[] pointArr) {
            this.pointArr = pointArr;
        }

        /**
         * Linear scan by nativeName; if names repeat, the first match wins, and null is returned
         * when nothing matches.
         */
        public ResponsePoint getChild(String nativeName) {
            for (ResponsePoint point : pointArr) {
                if (point.nativeName.equals(nativeName)) {
                    return point;
                }
            }
            return null;
        }

        @Override
        public void setTree(JSONObject jo) throws JSONException {
            // Reads the sub-object under responseKey and fills the children from it; when it is
            // missing or null, the children are not touched and keep values from any earlier
            // parse. noNull is not checked here.
            JSONObject thisJo = jo.isNull(responseKey) ? null : jo.getJSONObject(responseKey);

            if (thisJo != null) {
                this.responseValue = thisJo;
                setAll(thisJo);
            } else {
                responseValue = null;
            }

        }

        /**
         * Entry point for a whole response: a JSONException is logged and swallowed, so points
         * before the failing one keep their new values and later ones keep their old ones.
         */
        public void setRoot(JSONObject root) {
            try {
                setAll(root);
            } catch (JSONException e) {
                HDLogger.e("", e);
            }
        }

        /**
         * Points are filled in insertion order, and the first exception stops the loop.
         */
        public void setAll(JSONObject all) throws JSONException {
            for (ResponsePoint p : pointArr) {
                p.set(all);
            }
        }

        public ResponsePoint getTip(String[] tips) {
            return getTip(new ArrayList<>(Arrays.asList(tips)));
        }

        /**
         * Walks a path of nativeNames: for ["user","name"] it finds child user, then, if that is a
         * ResponseTree, asks it for name. A path that reaches a non-tree point or an unknown name
         * gives null. The list is consumed and must be non-empty.
         */
        public ResponsePoint getTip(List<String> tips) {
            ResponsePoint p = getChild(tips.get(0));
            // Removing the head moves the walk down one level; the String[] overload copies into
            // an ArrayList because the list from Arrays.asList cannot shrink.
            tips.remove(0);
            if (p != null) {
                if (!tips.isEmpty()) {
                    if (p instanceof ResponseTree) {
                        p = ((ResponseTree) p).getTip(tips);
                    } else {
                        p = null;
                    }
                }
            }


            return p;
        }
    }

    /**
     * Collects child points into a mutable list and hands them to the subclass as an array on
     * end(); parent links let out() climb back after a nested addTIn.
     */
    public abstract static class ResponseTreeBuilder extends ResponsePoint {
        List<ResponsePoint> points = new ArrayList<>();
        ResponseTreeBuilder parent;


        public ResponseTreeBuilder(String nativeName, String responseKey, int pointType) {
            super(nativeName, responseKey, pointType);
        }

        /**
         * Attaches an already built tree, renaming it, and stays on this builder; the given tree
         * keeps whatever points it already holds.
         */
        public ResponseTreeBuilder addT(String nativeName, String responseKey, ResponseTree tree) {
            tree.nativeName = nativeName;
            tree.responseKey = responseKey;
            tree.parent = this;
            points.add(tree);
            return this;
        }

        /**
         * Returns the new child, so the following add calls go into it until out() closes it and
         * returns here.
         */
        public ResponseTreeBuilder addTIn(String nativeName, String responseKey) {
            ResponseTree t = new ResponseTree(nativeName, responseKey, POINT_TYPE_TREE);
            t.parent = this;
            points.add(t);
            return t;
        }

        /**
         * The array point is added with noNull false, and the call returns this builder, not the
         * point.
         */
        public ResponseTreeBuilder addArray(String nativeName, String responseKey, ResponseModuleBuilder builder) {
            ResponsePoint p = new ResponsePoint(nativeName, responseKey, POINT_TYPE_ARRAY);
            p.setArrayModule(builder);
            points.add(p);
            return this;
        }

        public ResponseTreeBuilder add(String nativeName, String responseKey, int pointType) {
            return add(nativeName, responseKey, pointType, false);
        }

        public ResponseTreeBuilder add(String nativeName, String responseKey, int pointType, boolean noNull) {
            // Trees and arrays need a builder or a module, so they must go through addT, addTIn or
            // addArray.
            if (pointType == POINT_TYPE_TREE
                    || pointType == POINT_TYPE_ARRAY) {
                throw new IllegalStateException(POINTTYPEERRORMESSAGE);
            }
            ResponsePoint p = new ResponsePoint(nativeName, responseKey, pointType, noNull);
            points.add(p);
            return this;
        }

        /**
         * Snapshots the list; points added after end() are not seen until end() runs again.
         */
        public void end() {
            setPoints(points.toArray(new ResponsePoint[0]));
        }

        /**
         * On the root, parent is null, so out() there returns null; call end() on the root
         * instead.
         */
        public ResponseTreeBuilder out() {
            end();
            return parent;
        }

        protected abstract void setPoints(ResponsePoint[] pointArr);
    }


    public interface ResponseModuleBuilder {
        Object getModule(JSONObject jo) throws JSONException;
    }

    /**
     * Module builder that maps each array element onto the tree returned by getTree(), optionally
     * wrapped by a Camouflage that receives the filled tree and is returned in its place.
     */
    public abstract static class ResponseModuleTreeBuilder implements ResponseModuleBuilder {

        public interface Camouflage {
            void setResponse(ResponseTree responseTree);
        }

        @Override
        public Object getModule(JSONObject jo) throws JSONException {
            ResponseTree tree = this.getTree();
            Object o = tree;
            tree.setAll(jo);
            // getCamouflage defaults to null, so without an override the filled ResponseTree
            // itself becomes the list element.
            Camouflage c = this.getCamouflage();
            if (c != null) {
                c.setResponse(tree);
                o = c;
            }
            return o;
        }


        public abstract ResponseTree getTree();

        public Camouflage getCamouflage() {
            return null;
        }

    }


}
