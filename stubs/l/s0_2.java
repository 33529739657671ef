package l;

/** Stand-in for the support library's string resource parameter annotation. */
public @interface s0_2 {
}
