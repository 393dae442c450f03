package mds.dragonlords;

/**
 * Empty marker class; it has no members.
 */
public class DataBindingInfo {}
