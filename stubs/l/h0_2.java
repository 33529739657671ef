package l;

/** Stand-in for the support library's non-null parameter annotation. */
public @interface h0_2 {
}
