package app.model;

/**
 * The answer of InstaApi.fetchMediaById; nothing reads its fields.
 */
public class MediaResponseModel {
}
