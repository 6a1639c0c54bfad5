/*
 * Empty marker event; its type alone carries the meaning.
 */
package com.dorvodex.activity.personalinfo.event;

public class PersonalInfoSavedEvent {
}
