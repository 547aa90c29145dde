/*
 * Holds two values of independent types; the constructor is private, so valueOf is the only way to
 * build one, and nothing can reassign the values.
 */
package com.soldavel.dlite.pair;

public class Tuple<P,Q> {
    private P p;
    private Q q;

    private Tuple(P p, Q q) {
        this.p = p;
        this.q = q;
    }

    public P get1st() {
        return p;
    }

    public Q get2nd() {
        return q;
    }

    public static <S,T> Tuple<S,T> valueOf(S first, T second){
        return new Tuple<>(first,second);
    }
}
