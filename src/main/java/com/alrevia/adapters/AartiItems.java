package com.alrevia.adapters;

/**
 * One list row: id, name and count.
 */
public class AartiItems extends AvatariItems
{
}
