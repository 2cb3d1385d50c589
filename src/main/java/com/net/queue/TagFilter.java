/*
 * RequestFilter that matches requests whose tag is the same object as the one given, compared by
 * identity rather than equals.
 */
package com.net.queue;

class TagFilter implements RequestFilter {
    final Object tag;
    final RequestQueue owner;

    TagFilter(RequestQueue queue, Object tag) {
        owner = queue;
        this.tag = tag;
    }

    @Override
    public boolean matches(Request<?> request) {
        // Equal but distinct tag objects do not match, and a null tag matches requests whose tag
        // is null.
        return request.getTag() == tag;
    }
}
