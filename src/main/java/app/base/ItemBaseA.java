/*
 * Declares an abstract ItemBase subtype that adds nothing to it.
 */
package app.base;

import app.core.ItemBase;

public abstract class ItemBaseA extends ItemBase {}
