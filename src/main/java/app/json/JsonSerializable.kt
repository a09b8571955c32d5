package app.json

// The manifest's name for json.JsonSerializable.
typealias JsonSerializable = json.JsonSerializable
